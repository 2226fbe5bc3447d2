/*
 * Limits how many digits can be typed after the decimal point in an editable text field, 2 unless
 * a positive count is given. Android calls filter on each edit; returning null accepts the text as
 * typed, and a shorter subsequence trims it.
 */
package com.brabeno.app.util;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalLengthInputFilter  implements InputFilter{
		
		private int DECIMAL_DIGITS = 2;
		
		public DecimalLengthInputFilter() {
			super();
		}

		public DecimalLengthInputFilter(int digits){
			super();
			// A zero or negative count keeps the default of 2.
			if(digits>0){
			DECIMAL_DIGITS = digits;
			}
		}
	    public CharSequence filter(CharSequence source, int start, int end,  
	            Spanned dest, int dstart, int dend) { 
	    	//判断输入是否为空
	    	if("".equals(source.toString())){
				return null;
			}
	    	String dset = dest.toString();
	    	String[] splitted = dset.split("\\.");
	        int drototal = 0;
	        //判断有没有输入过小数点并完成小数点后的数字是否超长
	        if (splitted.length > 1 && dstart > dset.indexOf('.')) {
	        	drototal = splitted[1].length();
	            //加上本次输入的一位后超出小数位数则截断
	        	drototal++;
	            // Example: dest is 3.14, the limit is 2, and 5 is typed at the end. The fraction
	            // has 2 digits, plus 1 gives 3, so the excess is 1. subSequence(0, 0) is then
	            // empty and the keystroke is dropped.
	            int dotindex = drototal - DECIMAL_DIGITS;
	            if (dotindex > 0) {
	            	return source.subSequence(start, end - dotindex);
	            }  
	        }
	          
	        return null;  
	    }
	}
