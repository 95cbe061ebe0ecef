/*
 * Holds one alphabet letter. en_symbol is the key that matches resource names and the only field
 * equals compares, while symbol is the displayed character that compareTo orders with a Serbian
 * Collator. occured and missed count how often the letter was shown and answered wrongly.
 */
package com.solderio.azbuka;

import android.support.annotation.NonNull;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

public class OneLetter implements Comparable<OneLetter> {
	int id;
	String en_symbol;
	String symbol;
	int occured;
	int missed;
	ArrayList<Integer> IdImgs;
	/**
	 * Each instance has its own collator. Only the one-argument constructor sets its strength to
	 * PRIMARY, so instances from the other constructors compare at the collator's default
	 * strength.
	 */
	private Collator collator = Collator.getInstance(new Locale("sr", "SR"));
	
	public OneLetter(){
		
	}
	
	public OneLetter(Integer id, String en_symbol, Integer occured, Integer missed, String symbol) {
		this.id = id;
		this.en_symbol = en_symbol;
		this.occured = occured;
		this.missed = missed;
		this.symbol = symbol;
		IdImgs = new ArrayList<Integer>();
	}	
	
	public OneLetter(String en_symbol) {
		this.id = 0;
		this.en_symbol = en_symbol;
		this.occured = 0;
		this.missed = 0;
		this.symbol = "";
		IdImgs = new ArrayList<Integer>();
		collator.setStrength(Collator.PRIMARY);
	}
	
	@Override
	public String toString() {
		String r = symbol + ": " + occured + " / " + missed;
		return r;
	}
	
	@Override
	public boolean equals(Object o) {
		boolean r = false;
		// A non-OneLetter argument makes this cast throw ClassCastException, and a null argument
		// throws on the field access below.
		OneLetter l = (OneLetter)o;
		if(l.en_symbol.equals(this.en_symbol)) r = true;
		return r;
	}
	
	
	/**
	 * @return the occured
	 */
	public Integer getOccured() {
		return occured;
	}
	/**
	 * @param occured the occured to set
	 */
	public void setOccured(Integer occured) {
		this.occured = occured;
	}
	/**
	 * @return the missed
	 */
	public Integer getMissed() {
		return missed;
	}
	/**
	 * @param missed the missed to set
	 */
	public void setMissed(Integer missed) {
		this.missed = missed;
	}
	/**
	 * @return the en_symbol
	 */
	public String getEn_symbol() {
		return en_symbol;
	}
	/**
	 * @param en_symbol the en_symbol to set
	 */
	public void setEn_symbol(String en_symbol) {
		this.en_symbol = en_symbol;
	}
	/**
	 * @return the symbol
	 */
	public String getSymbol() {
		return symbol;
	}
	/**
	 * @param symbol the symbol to set
	 */
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	@Override
	public int compareTo(@NonNull OneLetter oneLetter) {
		// Ordering by symbol rather than en_symbol puts the list in the alphabet order of the
		// displayed characters.
		return collator.compare(this.symbol, oneLetter.symbol);
	}
}
