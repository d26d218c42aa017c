/*
 * Builds timestamp-based IDs: a 14-digit yyyyMMddHHmmss stamp followed by a 6-digit zero-padded
 * sequence, with an optional caller prefix. Both methods are static synchronized, so they lock on
 * the class and serialize access to the shared sequence, last stamp and formatter. The sequence
 * restarts at 0 whenever the formatted second changes, and otherwise counts up within that second.
 */
package com.ak.jhg.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Id生成器
 */
public class IdGenerator {
    private static String instanceId="DD";
    /**
     * Next number to issue within the current second; reset to 0 before it can reach 1000000, so
     * it never needs more than six digits.
     */
    private static int sequence;
    /**
     * Formatted stamp used by the previous call; compared with the new stamp to decide whether to
     * restart the sequence.
     */
    private static String iDate;
    private static SimpleDateFormat format=new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Returns p followed by the 20-character stamp-plus-sequence, e.g. "A" + "20240101120000" +
     * "000042".
     */
    public synchronized static String genOrdId16(String p) {
    	Date date = new Date();
        String dateStr = format.format(date);
        
        if (iDate == null) {
        	sequence = 0;
        } else if (!iDate.equals(dateStr)) {
        	sequence = 0;
        }
        else if (sequence >= 1000000) {         	
        	// 序号用尽,时间顺延1秒后重新计数
         	Calendar cal = Calendar.getInstance();
        	// After 1000000 IDs in one second, the stamp moves one second ahead so the sequence
        	// can restart without repeating a stamp/sequence pair.
        	cal.setTime(date);
        	cal.add(Calendar.SECOND, 1);
        	date = cal.getTime(); 
        	dateStr = format.format(date);
        	sequence = 0;
        }

        // Recorded here so the next call can compare against the stamp actually used, including a
        // shifted one.
        iDate = dateStr;

        // Pads to six digits: sequence 7 gets "00000" for "000007", and 42 gets "0000" for
        // "000042".
        String zero = "";
        if (sequence < 10) {
            zero = "00000";
        } else if (sequence < 100) {
            zero = "0000";
        } else if (sequence < 1000) {
            zero = "000";
        } else if (sequence < 10000) {
            zero = "00";
        } else if (sequence < 100000) {
            zero = "0";
        } else if (sequence < 1000000) {
            zero = "";
        }
        String sequenceStr = zero+sequence;

        String orderId = p + dateStr + sequenceStr;

        // Incremented after building the ID, so the first ID in each second ends in "000000".
        sequence++;

        return orderId;
    }
    
    /**
     * Same logic as the prefixed overload, returning only the 20-character stamp-plus-sequence.
     */
    public synchronized static String genOrdId16() {
    	Date date = new Date();
        String dateStr = format.format(date);
        
        if (iDate == null) {
        	sequence = 0;
        } else if (!iDate.equals(dateStr)) {
        	sequence = 0;
        }
        else if (sequence >= 1000000) {         	
        	// 序号用尽,时间顺延1秒后重新计数
        	Calendar cal = Calendar.getInstance();
        	cal.setTime(date);
        	cal.add(Calendar.SECOND, 1);
        	date = cal.getTime(); 
        	dateStr = format.format(date);
        	sequence = 0;
        }

        iDate = dateStr;

        String zero = "";
        if (sequence < 10) {
            zero = "00000";
        } else if (sequence < 100) {
            zero = "0000";
        } else if (sequence < 1000) {
            zero = "000";
        } else if (sequence < 10000) {
            zero = "00";
        } else if (sequence < 100000) {
            zero = "0";
        } else if (sequence < 1000000) {
            zero = "";
        }
        String sequenceStr = zero+sequence;

        String orderId = dateStr + sequenceStr;

        sequence++;

        return orderId;
    }

}
