package com.prisario.videomaker.manager;

/**
 * 载数据接口
 */
public interface LoaderCallback {

	
	/**
	 * 异步线程开始
	 */
	public void onStart();
	
	/**
	 * 当进度被改变的时候
	 */
	public void onProgress(int progress);

	/**
	 * 当加载完成的时候
	 */
	public void onComplete();

	/**
	 * 当任务结束的时候
	 */
	public void onResult(int code);
}
