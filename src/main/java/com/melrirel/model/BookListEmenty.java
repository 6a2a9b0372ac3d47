/*
 * Holds one record as plain get/set properties: a numeric id and chapter, text for verse, book,
 * chapter string, version, versions, description and formatted, one text field per upper-case
 * code, and a list of further instances of the same class. Only setBook changes its input,
 * swapping spaces for hyphens before storing. Every other accessor stores or returns the value
 * unchanged, so callers read back exactly what they set.
 */
package com.melrirel.model;

import java.util.List;

public class BookListEmenty 
{
	/**
	 * id and chapter are primitive ints, so an instance that was never given them reports 0 rather
	 * than null.
	 */
	private int id;
	private int chapter;
	private String verse;
	private String book;
	/**
	 * chapterString is kept apart from the int chapter, and neither setter updates the other, so
	 * the two can disagree.
	 */
	private String chapterString;
	private String version;
	private String versions;
	private String description;
	private String formatted;
	/**
	 * Each upper-case field below holds one text under its code and is reached only through its
	 * own getter and setter; setting one leaves the others and version untouched.
	 */
	private String AMP;
	private String ASV;
	private String BENG;
	private String CEV;
	private String DARBY;
	private String ESV;
	private String KJV;
	private String MKJV;
	private String MSG;
	private String NASB;
	private String NIV;
	private String NKJV;
	private String NLT;
	private String NRSV;
	private String WEB;
	private String YLT;
	
	public String getFormatted() {
		return formatted;
	}
	public void setFormatted(String formatted) {
		this.formatted = formatted;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getChapterString() {
		return chapterString;
	}
	
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public void setChapterString(String chapterString) {
		this.chapterString = chapterString;
	}
	public String getVersions() {
		return versions;
	}
	public void setVersions(String versions) {
		this.versions = versions;
	}
	/**
	 * Nests instances of this same class, so one object can carry several records; getList returns
	 * the stored reference itself, so changes made through it show up here.
	 */
	private List<BookListEmenty> list;
	
	public List<BookListEmenty> getList() {
		return list;
	}
	public void setList(List<BookListEmenty> list) {
		this.list = list;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	public String getBook() {
		return book;
	}
	public void setBook(String book) {
		// Spaces become hyphens before storing, e.g. "Song of Songs" is kept and returned as
		// "Song-of-Songs"; book must be non-null because replace is called on it directly.
		book = book.replace(" ", "-");
		this.book = book;
	}
	public int getChapter() {
		return chapter;
	}
	public void setChapter(int chapter) {
		this.chapter = chapter;
	}
	public String getVerse() {
		return verse;
	}
	public void setVerse(String verse) {
		this.verse = verse;
	}
	public String getAMP() {
		return AMP;
	}
	public void setAMP(String aMP) {
		AMP = aMP;
	}
	public String getASV() {
		return ASV;
	}
	public void setASV(String aSV) {
		ASV = aSV;
	}
	public String getBENG() {
		return BENG;
	}
	public void setBENG(String bENG) {
		BENG = bENG;
	}
	public String getCEV() {
		return CEV;
	}
	public void setCEV(String cEV) {
		CEV = cEV;
	}
	public String getDARBY() {
		return DARBY;
	}
	public void setDARBY(String dARBY) {
		DARBY = dARBY;
	}
	public String getESV() {
		return ESV;
	}
	public void setESV(String eSV) {
		ESV = eSV;
	}
	public String getKJV() {
		return KJV;
	}
	public void setKJV(String kJV) {
		KJV = kJV;
	}
	public String getMKJV() {
		return MKJV;
	}
	public void setMKJV(String mKJV) {
		MKJV = mKJV;
	}
	public String getMSG() {
		return MSG;
	}
	public void setMSG(String mSG) {
		MSG = mSG;
	}
	public String getNASB() {
		return NASB;
	}
	public void setNASB(String nASB) {
		NASB = nASB;
	}
	public String getNIV() {
		return NIV;
	}
	public void setNIV(String nIV) {
		NIV = nIV;
	}
	public String getNKJV() {
		return NKJV;
	}
	public void setNKJV(String nKJV) {
		NKJV = nKJV;
	}
	public String getNLT() {
		return NLT;
	}
	public void setNLT(String nLT) {
		NLT = nLT;
	}
	public String getNRSV() {
		return NRSV;
	}
	public void setNRSV(String nRSV) {
		NRSV = nRSV;
	}
	public String getWEB() {
		return WEB;
	}
	public void setWEB(String wEB) {
		WEB = wEB;
	}
	public String getYLT() {
		return YLT;
	}
	public void setYLT(String yLT) {
		YLT = yLT;
	}
	

}
