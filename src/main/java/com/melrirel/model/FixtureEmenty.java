/*
 * Mutable holder of one fixture; id and publish have setters only, and every other field has both
 * a getter and a setter.
 */
package com.melrirel.model;

/**
 * One fixture (match) entry: teams, scores, venue and map position.
 */
public class FixtureEmenty {
	private int id;
	/**
	 * date is a String, so any parsing or ordering by date has to happen outside this class.
	 */
	private String date;
	private String title;
	/**
	 * lat and lng default to 0.0 until set, which reads the same as a real 0.0, 0.0 position.
	 */
	private double lat;
	private double lng;
	private String location;
	private String publish;
	private String homeTeam;
	private String awayTeam;
	private String venue;
	/**
	 * Scores are Strings, so a blank or non-numeric score is stored as is, and sums or comparisons
	 * need parsing first.
	 */
	private String homeTeamScores;
	private String awayTeamScores;
	/**
	 * bye is also a String and is not parsed or checked here.
	 */
	private String bye;
	public void setId(int id) {
		this.id = id;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public double getLat() {
		return lat;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public double getLng() {
		return lng;
	}
	public void setLng(double lng) {
		this.lng = lng;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setPublish(String publish) {
		this.publish = publish;
	}
	public String getHomeTeam() {
		return homeTeam;
	}
	public void setHomeTeam(String homeTeam) {
		this.homeTeam = homeTeam;
	}
	public String getAwayTeam() {
		return awayTeam;
	}
	public void setAwayTeam(String awayTeam) {
		this.awayTeam = awayTeam;
	}
	public String getVenue() {
		return venue;
	}
	public void setVenue(String venue) {
		this.venue = venue;
	}
	public String getHomeTeamScores() {
		return homeTeamScores;
	}
	public void setHomeTeamScores(String homeTeamScores) {
		this.homeTeamScores = homeTeamScores;
	}
	public String getAwayTeamScores() {
		return awayTeamScores;
	}
	public void setAwayTeamScores(String awayTeamScores) {
		this.awayTeamScores = awayTeamScores;
	}
	public String getBye() {
		return bye;
	}
	public void setBye(String bye) {
		this.bye = bye;
	}

}
