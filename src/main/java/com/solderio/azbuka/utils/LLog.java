/*
 * Wraps android.util.Log so every message carries the "AZBUKA" tag. Debug, verbose, info and
 * warning calls pass only when ENABLED is true and their mask matches LEVEL, while the error calls
 * always log. Overloads taking a class or object prefix the message with the class's simple name
 * and DELIMITER. Some debug and info variants add the caller's method, file and line, found by
 * walking the current thread's stack trace.
 */
package com.solderio.azbuka.utils;

import android.util.Log;

public class LLog
{
	public final static boolean ENABLED	= true;
	public final static String	TAG		= "AZBUKA";
	/**
	 * Put between the class name and the message, giving for example "Foo.java :: started".
	 */
	public final static String	DELIMITER			= ".java" + " :: ";	
	public final static int	MASK_NONE		= 0x00;
	public final static int 	MASK_VERBOSE			= 0x01;
	public final static int 	MASK_DEBUG				= 0x02;
	public final static int 	MASK_INFO				= 0x04;
	/**
	 * 0x05 sets the verbose and info bits, so isMaskEnabled(MASK_WARNING) is 0x07 & 0x05 & 0x07 =
	 * 0x05 > 0, which is true.
	 */
	public final static int 	MASK_WARNING			= 0x05;
	public final static int		ALL_MASK = MASK_VERBOSE | MASK_DEBUG | MASK_INFO;
	/**
	 * Setting this to MASK_NONE makes isMaskEnabled false for every mask.
	 */
	public final static int LEVEL			= ALL_MASK;

    public static boolean isMaskEnabled(int aMask)
    {
    	// A mask passes when it shares at least one bit with both LEVEL and ALL_MASK, e.g.
    	// MASK_DEBUG gives 0x07 & 0x02 & 0x07 = 0x02 > 0.
    	return ((LLog.LEVEL & aMask & LLog.ALL_MASK) > 0);
    }

	
	public static void d(String debug)
	{
        if( LLog.ENABLED == true && isMaskEnabled(MASK_DEBUG))
            Log.d(TAG, debug);
	}
	
	/**
	 * Logs only the caller's location, gated by MASK_INFO while writing at debug priority.
	 */
	public static void d()
	{
        if( LLog.ENABLED == true && isMaskEnabled(MASK_INFO))
            Log.d(TAG, getStackTracePath());
	}
	
    public static void i(String info)
    {
        if( LLog.ENABLED == true && isMaskEnabled(MASK_INFO))
            Log.i(TAG, info+" "+getStackTracePath());
    }

    public static void i()
    {
        if( LLog.ENABLED == true && isMaskEnabled(MASK_INFO))
            Log.i(TAG, getStackTracePath());
    }
    

	public static void v(String info)
	{
		 if( LLog.ENABLED == true && isMaskEnabled(MASK_VERBOSE))
			 Log.v(TAG, info);
	}
	
	public static void w(String info)
	{
		 if( LLog.ENABLED == true &&  isMaskEnabled(MASK_WARNING))
			 Log.w(TAG, info);
	}
	
	/**
	 * objSource must not be null, because getClass is called on it.
	 */
	public static void d(Object objSource, String info)
	{
        d(objSource.getClass(), info);
	}

    public static void d(Class<?> clazz, String info)
    {
        d(clazz.getSimpleName() + DELIMITER + info);
    }

    public static void v(Object objSource, String info)
    {
        v(objSource.getClass(), info);
    }

    public static void v(Class<?> clazz, String info)
    {
        v(clazz.getSimpleName() + DELIMITER + info);
    }

    public static void w(Object objSource, String info)
    {
        w(objSource.getClass(), info);
    }

    public static void w(Class<?> clazz, String info)
    {
        w(clazz.getSimpleName() + DELIMITER + info);
    }

    /**
     * These error overloads skip the ENABLED and mask checks.
     */
    public static void e(Class<?> clazz, String info, Throwable t)
    {
        Log.e(TAG, clazz.getSimpleName() + DELIMITER + info, t);
    }

    public static void e(Class<?> clazz, String info)
    {
        Log.e(TAG, clazz.getSimpleName() + DELIMITER + info);
    }

    public static void e(Object objSource, String info, Throwable t)
    {
        e(objSource.getClass(), info, t);
    }

    public static void e(Object objSource, String info)
    {
        e(objSource.getClass(), info);
    }
	
	public static void e(String info, Throwable t)
	{
        Log.e(TAG, info, t);
	}
	
	public static void e(String info)
	{
        Log.e(TAG, info);
	}
	
	public static void e(Throwable t)
	{
		LLog.e("Exception", t);
	}

    /**
     * Frames before the first LLog.java frame are skipped, and the first frame after the run of
     * LLog.java frames is the caller; if none follows, currentIndex stays -1 and indexing the
     * array throws.
     */
    static String getStackTracePath()
    {
        StackTraceElement[] stackTraceElement = Thread.currentThread().getStackTrace();
        int currentIndex = -1;

        boolean firstFound = false;
        for (int i = 0; i < stackTraceElement.length; i++)
        {
            if ("LLog.java".equals(stackTraceElement[i].getFileName()))
            {
                firstFound = true;
            }
            else if (firstFound == true)
            {
                currentIndex = i;
                break;
            }
        }

        String path = stackTraceElement[currentIndex].getFileName();
        String method = stackTraceElement[currentIndex].getMethodName();
        String line = String.valueOf(stackTraceElement[currentIndex].getLineNumber());

        // Produces text such as "@onCreate() (MainActivity.java:42)".
        return "" + "@" + method + "()" + " (" + path + ":" + line + ")";
    }
}
