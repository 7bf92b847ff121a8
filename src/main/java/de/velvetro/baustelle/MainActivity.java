/*
 * Declares an activity that adds nothing and relies entirely on Capacitor's inherited
 * BridgeActivity behavior.
 */
package de.velvetro.baustelle;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {}
