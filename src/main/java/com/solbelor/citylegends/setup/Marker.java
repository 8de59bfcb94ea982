/*
 * Empty final class. GameInit stores up to four instances in its slots array.
 */
package com.solbelor.citylegends.setup;

public final class Marker
{
}
