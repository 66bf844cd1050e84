/*
 * Times one TCP connect to the target host on Ping.port for pingWithTimeout. runProbe starts a
 * Printer and a Connector and submits the probe. It allows two seconds, stops the connector, then
 * builds the result from whatever timing the probe holds.
 */
package com.fenredor.data.client.whalesdk.impl.network;

import java.io.IOException;
import java.util.concurrent.Callable;

class PingCallable implements Callable<Ping.PingResult> {
	private final PingTarget target;

	PingCallable(PingTarget target) {
		this.target = target;
	}

	@Override
	public Ping.PingResult call() throws Exception {
		return runProbe();
	}

	public Ping.PingResult runProbe() throws Exception {
		Ping.Probe probe = new Ping.Probe(target.getHost(), Ping.port);
		Ping.Connector connector = null;
		try {
			Ping.Printer printer = new Ping.Printer();
			printer.start();
			connector = new Ping.Connector(printer);
			connector.start();
			connector.startConnect(probe);

			// A connect slower than 2000 ms leaves endTime at 0 and ends as "Timed out".
			Thread.sleep(2000);
			connector.shutdown();
			connector.join();
		} catch (IOException x) {
			x.printStackTrace();

		} catch (InterruptedException x) { // Thread.sleep / connector.join
			x.printStackTrace();
		} finally {
			if (connector != null) {
				connector.shutdown();
			}
		}
		return probe.toResult();
	}

}
