package com.brabeno.app.model;

import android.widget.SectionIndexer;

import com.brabeno.app.adapter.CompositeAdapter;
import com.brabeno.app.chatcontacts.Friend;

import java.util.List;

/**
 * Section index over the contact partitions: one section a partition, labelled with the search
 * key (the initial letter) of its first friend. Each partition takes one header row followed by
 * its friends, so with partitions of 2 and 3 friends the sections start at positions 0 and 3.
 */
public class FriendSectionIndexer implements SectionIndexer {

	private final String[] sections;
	private final int[] positions;

	public FriendSectionIndexer(CompositeAdapter.Partition<Friend>[] partitions) {
		int n = partitions == null ? 0 : partitions.length;
		sections = new String[n];
		positions = new int[n];
		int position = 0;
		for (int i = 0; i < n; i++) {
			List<Friend> list = partitions[i] == null ? null : partitions[i].getList();
			sections[i] = list == null || list.isEmpty() ? "" : String.valueOf(list.get(0).getSearchKey());
			positions[i] = position;
			position += 1 + (list == null ? 0 : list.size());
		}
	}

	@Override
	public Object[] getSections() {
		return sections;
	}

	@Override
	public int getPositionForSection(int section) {
		if (section < 0 || section >= positions.length) {
			return -1;
		}
		return positions[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		for (int i = positions.length - 1; i >= 0; i--) {
			if (position >= positions[i]) {
				return i;
			}
		}
		return -1;
	}
}
