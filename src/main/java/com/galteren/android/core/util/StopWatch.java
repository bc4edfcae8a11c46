package com.galteren.android.core.util;

/**
 * Simple stopwatch that can be paused, resumed and stopped.
 *  
 */
public class StopWatch
{
	private long elapsed = 0;
	private long started = 0;
	private boolean paused = false;
	private boolean stopped = false;
	
	/**
	 * Three cases: resume after pause keeps elapsed, start after stop clears it, and start while
	 * running restarts from zero. The very first start falls through with elapsed already at 0.
	 */
	public void start()
	{
		if( paused ){
		 // Don't reset elapsed to zero if it's being resumed.  
		 paused = false;			
		}else if( stopped ){ 
	     // Reset elapsed to zero if it's being stopped.
	     elapsed = 0;
	     stopped = false;
		}else if( started > 0 ){
		 // Starting again while running resets the timer to 0.
		 elapsed = 0;
		}
		
		// A started value of 0 means "not running", and getElapsedMsec relies on that. A nanoTime
		// reading of exactly 0 would therefore be taken as stopped.
		started = System.nanoTime();
	}
	
	public void pause()
	{
		paused = true;
		stopped = false;
		// If the watch is not running (started == 0), this adds the raw nanoTime to elapsed. Pause
		// should only follow a start.
		elapsed += System.nanoTime() - started; 
		started = 0;
	}
	
	public void stop()
	{
		paused = false;
		stopped = true;
		if( started > 0 ){
			elapsed += System.nanoTime() - started; 
		}
		started = 0;
	}
		
	/**
	 * Adds the running span while the watch runs. Nanoseconds are divided by 1,000,000 and
	 * truncated, so 2,999,999 ns gives 2 ms.
	 */
	public long getElapsedMsec()
	{
		long totalElapsed = elapsed;
		if( started > 0 ){
			totalElapsed += System.nanoTime() - started; 
		}
		return totalElapsed / ( 1000 * 1000 );
	}
	
	public long getElapsedSec()
	{
		// Truncates again, so 1999 ms gives 1 s.
		return getElapsedMsec() / 1000;
	}

}
