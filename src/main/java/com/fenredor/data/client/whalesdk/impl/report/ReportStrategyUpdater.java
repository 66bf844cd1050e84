/*
 * Runs on the background thread that ReportStrategy starts, calling its owner's updateStrategy
 * once.
 */
package com.fenredor.data.client.whalesdk.impl.report;

/**
 * 延时检查更新相关配置。 <br>
 * 主动和远程服务器联系，以更新相关信息. 
 * 
 */
class ReportStrategyUpdater implements Runnable {
	final ReportStrategy owner;
	ReportStrategyUpdater(ReportStrategy owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.updateStrategy();
	}
}
