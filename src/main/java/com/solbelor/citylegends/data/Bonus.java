package com.solbelor.citylegends.data;

/**
 * A change to the player's stats; a negative field is a cost. Modifiers and the product and
 * reward code fill it, and GameHelper adds it to PlayerStats.
 */
public final class Bonus
{
	public int coins;
	public int gems;
	public int population;
	public int happiness;
	public int experience;
}
