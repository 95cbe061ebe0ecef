/*
 * Declares no members; App creates one lazily and returns it from getPref.
 */
package com.solderio.azbuka;

public class DevPref {
}
