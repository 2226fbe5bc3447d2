package com.brabeno.app.activity.collegePhone.bean;

import java.util.Comparator;

public class PhoneComparator implements Comparator<WorkPhone> {

	@Override
	public int compare(WorkPhone cn1, WorkPhone cn2) {
		if(cn1 != null && cn2 != null 
				&& cn1.getName() != null && cn2.getName() != null
				&& cn1.getSortLetter() != null&& cn2.getSortLetter() != null 
				&& !cn1.getSortLetter().equals("@") && !cn2.getSortLetter().equals("#")){
			//		同时满足的情况下，比较正常的拼音字符串
			if (!cn1.getSortLetter().equals("#") && !cn2.getSortLetter().equals("@")) {
				return cn1.getSortLetter().compareTo(cn2.getSortLetter());
				// 有一个不满足则，不满足的靠后,即大于满足的，也就是比较的数大于0则交换
			}else{
				// Ordered by sort letter only when both entries and their names and letters are
				// non-null and neither letter is "@" or "#"; otherwise a fixed 1 or -1 is
				// returned.
				return 1;
			}
		}
		return -1;
	}
}
