package com.brabeno.app.activity.collegePhone.bean;

import java.util.Comparator;

public class PhoneComparator implements Comparator<WorkPhone> {

	@Override
	public int compare(WorkPhone cn1, WorkPhone cn2) {
		if(isNormal(cn1) || isNormal(cn2)){
			//		同时满足的情况下，比较正常的拼音字符串
			if (isNormal(cn1) && isNormal(cn2)) {
				return cn1.getSortLetter().compareTo(cn2.getSortLetter());
				// 有一个不满足则，不满足的靠后,即大于满足的，也就是比较的数大于0则交换
			}else{
				// Ordered by sort letter only when both entries and their names and letters are
				// non-null and neither letter is "@" or "#"; otherwise the entry meeting these
				// conditions comes first and two entries failing them are equal.
				return isNormal(cn1) ? -1 : 1;
			}
		}
		return 0;
	}

	private static boolean isNormal(WorkPhone p) {
		return p != null && p.getName() != null && p.getSortLetter() != null
				&& !p.getSortLetter().equals("@") && !p.getSortLetter().equals("#");
	}
}
