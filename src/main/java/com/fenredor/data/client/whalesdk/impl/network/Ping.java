/*
 * Measures how reachable a host is, in two ways. runShellPing runs the system ping command and
 * parses its summary lines into the target's loss rate and average delay. pingWithTimeout runs a
 * PingCallable on a new thread, which times a non-blocking TCP connect to the host. In that path,
 * a Connector thread owns a Selector, registers pending probes and completes their connects. It
 * hands each finished or failed Probe to a daemon Printer thread, which turns it into a
 * PingResult.
 */
package com.fenredor.data.client.whalesdk.impl.network;

import android.text.TextUtils;

import com.fenredor.data.client.util.TagLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.FutureTask;

/**
 * ping类，获取指定ping目标的丢包率和延迟
 */
public class Ping {
	private static final TagLogger logger = new TagLogger(Ping.class.getName());
	/**
	 * PingCallable reads port when it creates its Probe.
	 */
	static int defaultPort = 13;
	static int port = defaultPort;

	public static void pingWithTimeout(PingTarget target) {
		try {
			// Create the callable and futuretask
			PingCallable callable = new PingCallable(target);
			FutureTask<PingResult> future = new FutureTask<PingResult>(callable);
			Thread thread = new Thread(future);
			thread.start();
			// The caller waits at most 30 seconds, and the future's result is discarded here.
			thread.join(30000);
		} catch (InterruptedException e) {
			logger.warn("icpm() error" + e.getMessage());
		}

	}

	public static void runShellPing(PingTarget target) {

		Process p = null;
		try {
			if (TextUtils.isEmpty(target.getHost())) {
				return;
			}
			// "-c 4" sends four echo requests. The command array is run without a shell, so the
			// host is passed as a single argument.
			p = Runtime.getRuntime().exec(new String[] { "ping", "-c", "4", target.getHost() });
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					p.getInputStream()));
			String line = new String();
			while ((line = reader.readLine()) != null) {

				logger.debug(line);

				// As an example, in "4 packets transmitted, 4 received, 0% packet loss", start
				// skips "received, " (8+2 characters) and end lands just past "%". The substring
				// is then "0%".
				if (line.contains("packet loss")) {
					int received = line.indexOf("received");
					int start = received + 10;
					int end = line.indexOf("%") + 1;
					String lossRate = line.substring(start, end);
					target.setLossRate(lossRate);
					logger.debug("\u6d93\u3220\u5bd8\u941c\ufffd:" + target.getLossRate());
				}

				// As an example, in "rtt min/avg/max/mdev = 10.1/12.3/15.0/1.2 ms", the first "/"
				// at or after index 20 ends the minimum. The text up to the next "." is "12", the
				// integer part of the average.
				if (line.contains("avg")) {
					int slash = line.indexOf("/", 20);
					int start = slash + 1;
					int end = line.indexOf(".", slash);
					String avg_delay = line.substring(start, end);
					target.setDelay(avg_delay);
					logger.debug("\u5be4\u60f0\u7e5c:" + target.getDelay() + "ms");
				}

			}
		} catch (IOException e) {
			logger.warn("ping error:" + e.getMessage());
		}finally{
			if(p!= null){
				// destroy runs on both normal completion and IOException, so the child process is
				// ended in either case.
				p.destroy();
			}
		}
	}



	public static class PingResult {
		/**
		 * delayMs stays -1 unless a connect completed.
		 */
		private long delayMs = -1;
		private String summary;
		private String host;
		private String address;

		public long getDelayMs() {
			return delayMs;
		}
		public String getSummary() {
			return summary;
		}
		public String getHost() {
			return host;
		}
		public String getAddress() {
			return address;
		}
	}

	static class Probe {
		long startTime, endTime;
		boolean finished;
		InetSocketAddress address;
		SocketChannel channel;
		Exception error;

		/**
		 * A failed lookup is stored in error instead of being thrown, which leaves address null.
		 */
		Probe(String host, int port) {
			endTime = 0;
			finished = false;
			try {
				InetAddress ia = InetAddress.getByName(host);
				address = new InetSocketAddress(ia, port);
			} catch (IOException x) {
				// any errors will be associated with this
				// probe, and will be caught later
				error = x;
			}
		}

		/**
		 * endTime is set only by a finished connect. As an example, a start of 1000 and an end of
		 * 1042 give delayMs 42 and "42ms". Otherwise the summary is the error text, or "Timed out"
		 * if there was no error.
		 */
		PingResult toResult() {
			PingResult res = new PingResult();
			String summary;
			if (endTime != 0) {
				long delay = endTime - startTime;
				res.delayMs = delay;
				summary = Long.toString(delay) + "ms";
			} else {
				summary = "Timed out";
				if (error != null) {
					summary = error.toString();
				}
			}
			System.out.println(address + " : " + summary);
			finished = true;
			res.summary = summary;
			return res;
		}
	}

	static class Connector extends Thread {
		Selector selector;
		LinkedList<Probe> pending = new LinkedList<Probe>();
		Printer printer;
		volatile boolean stopped = false;

		Connector(Printer p) throws IOException {
			printer = p;
			selector = Selector.open();
			this.setName("Connector");
		}

		void startConnect(Probe pr) {
			SocketChannel chan = null;
			boolean connected;
			try {
				chan = SocketChannel.open();
				chan.configureBlocking(false);
				// A non-blocking connect normally returns false, and the connection is completed
				// later on the Connector thread through OP_CONNECT.
				connected = chan.connect(pr.address);
				pr.channel = chan;
				pr.startTime = System.currentTimeMillis();
				if (connected) {
					// shouldn't happen for a non-blocking channel,
					// but it's worth a check
					pr.endTime = pr.startTime;
					chan.close();
					printer.enqueue(pr);
					return;
				}
				// pending is shared with the Connector thread. wakeup breaks its select so that
				// registerPending runs there.
				synchronized (pending) {
					pending.add(pr);
				}
				selector.wakeup();
			} catch (IOException x) {
				if (chan != null) {
					try {
						chan.close();
					} catch (IOException e1) {
					}
				}
				pr.error = x;
				printer.enqueue(pr);
			}
		}

		void registerPending() throws IOException {
			synchronized (pending) {
				while (pending.size() > 0) {
					Probe pr = pending.removeFirst();
					try {
						pr.channel.register(selector,
								SelectionKey.OP_CONNECT, pr);
					} catch (IOException x) {
						pr.channel.close();
						pr.error = x;
						printer.enqueue(pr);
					}
				}
			}
		}

		void handleSelected() throws IOException {
			Set<SelectionKey> selected = selector.selectedKeys();
			Iterator<SelectionKey> iterator = selected.iterator();
			while (iterator.hasNext()) {
				SelectionKey sk = iterator.next();
				// The key must be removed, otherwise it stays in the selected set and is handled
				// again after the next select.
				iterator.remove();
				Probe pr = (Probe) sk.attachment();
				SocketChannel chan = (SocketChannel) sk.channel();
				try {
					// A false result means the connect is still in progress, and the key stays
					// registered for a later select.
					if (chan.finishConnect()) {
						sk.cancel();
						pr.endTime = System.currentTimeMillis();
						chan.close();
						printer.enqueue(pr);
					}
				} catch (IOException x) {
					chan.close();
					pr.error = x;
					printer.enqueue(pr);
				}
			}
		}

		void shutdown() {
			stopped = true;
			selector.wakeup();
		}

		@Override
		public void run() {
			for (;;) {
				try {
					// select blocks until a key is ready or wakeup is called. After each wake,
					// pending probes are registered and the stop flag is checked.
					int n = selector.select();
					if (n > 0) {
						handleSelected();
					}
					registerPending();
					if (stopped) {
						selector.close();
						return;
					}
				} catch (IOException x) {
					logger.warn("Ping.run() error:"+x.getMessage());
				}
			}
		}

	}

	static class Printer extends Thread {
		LinkedList<Probe> queue = new LinkedList<Probe>();

		Printer() {
			this.setName("Printer");
			this.setDaemon(true);
		}

		void enqueue(Probe pr) {
			synchronized (queue) {
				queue.add(pr);
				// This wakes the Printer thread waiting in run.
				queue.notify();
			}
		}

		@Override
		public void run() {
			for (;;) {
				try {
					Probe pr = null;
					synchronized (queue) {
						// The wait runs in a loop so that a spurious wakeup cannot lead to
						// removing from an empty queue.
						while (queue.size() == 0)
							queue.wait();
						pr = queue.removeFirst();
					}
					pr.toResult();
				} catch (InterruptedException x) { // Queue::wait
					// An interrupt is the only exit from this loop.
					break;
				}
			}
		}

	}

}
