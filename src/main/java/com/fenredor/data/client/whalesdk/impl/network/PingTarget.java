/*
 * Holds a ping host and the results parsed for it: the delay as text, the loss rate as a float
 * percentage, and a pass flag derived from the loss text.
 */
package com.fenredor.data.client.whalesdk.impl.network;

public class PingTarget {

	private String host;
	private String delay;
	private float lossRate;
	private boolean pingPassed;

	public PingTarget() {

	}

	public PingTarget(String host) {
		this.setHost(host);
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getDelay() {
		return delay;
	}

	public void setDelay(String delay) {
		this.delay = delay;
	}

	public float getLossRate() {
		return lossRate;
	}

	public void setLossRate(String lossRate) {
		// Only exactly "100%" marks failure. Any other value, including null, sets pingPassed to
		// true.
		if ("100%".equalsIgnoreCase(lossRate)) {
			this.pingPassed = false;
		} else {
			this.pingPassed = true;
		}
		// As an example, "25%" gives 25.0. Text that does not end in "%" leaves lossRate
		// unchanged.
		if (lossRate != null
				&& lossRate.length() > 0
				&& "%".equals(lossRate.substring(lossRate.length() - 1))) {
			try {
				this.lossRate = Float.valueOf(lossRate.substring(0,
						lossRate.length() - 1));
			} catch (NumberFormatException e) {
				// keep the previous rate when the text is not a number
			}
		}
	}

	public boolean isPingPassed() {
		return pingPassed;
	}

	public void setPingPassed(boolean pingPassed) {
		this.pingPassed = pingPassed;
	}

}
