/*
 * Orders group members by their user's sort letter: "@" goes before every other letter, "#" goes
 * after every other letter, and all other letters follow plain string order. A member that lacks a
 * user or a sort letter goes to the front.
 */
package com.brabeno.app.widget.sortlistview;

import com.brabeno.app.model.GroupMember;

import java.util.Comparator;

/**
 * 
 * @desc	排序的操作
 */
public class PinyinComparator implements Comparator<GroupMember> {

	public int compare(GroupMember o1, GroupMember o2) {
		if (o1 != null && o2 != null && o1.getUser() != null && o2.getUser() != null && o1.getUser().getSortLetter() != null && o2.getUser().getSortLetter() != null) {
			if (o1.getUser().getSortLetter().equals(o2.getUser().getSortLetter())) {
				return 0;
			} else if (o1.getUser().getSortLetter().equals("@")
					|| o2.getUser().getSortLetter().equals("#")) {
				// This test runs before the "#" test, so "@" against "#" gives -1 whichever side
				// holds which.
				return -1;
			} else if (o1.getUser().getSortLetter().equals("#")
					|| o2.getUser().getSortLetter().equals("@")) {
				return 1;
			} else {
				// Letters compare by char value, so "A" comes before "B", and lowercase "a" (97)
				// comes after uppercase "Z" (90).
				return o1.getUser().getSortLetter().compareTo(o2.getUser().getSortLetter());
			}
		} else {
			// A side that lacks a member, user or sort letter is placed first; two such sides are
			// equal.
			boolean has1 = o1 != null && o1.getUser() != null && o1.getUser().getSortLetter() != null;
			boolean has2 = o2 != null && o2.getUser() != null && o2.getUser().getSortLetter() != null;
			return has1 == has2 ? 0 : (has1 ? 1 : -1);
		}
	}

}
