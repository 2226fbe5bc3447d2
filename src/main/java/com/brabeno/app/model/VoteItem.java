/*
 * Holds one choice of a vote as Serializable plain fields with getters and setters: its own count,
 * an int flag, an ordering number and nested arrays of VoteRecord and ItemStatistics objects.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class VoteItem implements Serializable {

	private String id;
	private int count;
	/**
	 * The array fields are stored and returned as the same references the caller passed, with no
	 * copying, so editing an element changes this item too.
	 */
	private ImageContainer[] image;
	private int isVoted;
	private VoteRecord[] itemRecords;
	private ItemStatistics[] itemStatistics;
	private String largeImageUrl;
	private String name;
	/**
	 * Ordering number kept as given; nothing here sorts items by it or checks for duplicates.
	 */
	private int seq;
	private String smallImageUrl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public ImageContainer[] getImage() {
		return image;
	}

	public void setImage(ImageContainer[] image) {
		this.image = image;
	}

	public int getIsVoted() {
		return isVoted;
	}

	public void setIsVoted(int isVoted) {
		this.isVoted = isVoted;
	}

	public VoteRecord[] getItemRecords() {
		return itemRecords;
	}

	public void setItemRecords(VoteRecord[] itemRecords) {
		this.itemRecords = itemRecords;
	}

	public ItemStatistics[] getItemStatistics() {
		return itemStatistics;
	}

	public void setItemStatistics(ItemStatistics[] itemStatistics) {
		this.itemStatistics = itemStatistics;
	}

	public String getLargeImageUrl() {
		return largeImageUrl;
	}

	public void setLargeImageUrl(String largeImageUrl) {
		this.largeImageUrl = largeImageUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}
}
