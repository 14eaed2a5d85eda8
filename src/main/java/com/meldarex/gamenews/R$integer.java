package com.meldarex.gamenews;

/**
 * This class holds integer resources, type byte 0x07 under package 0x7f. The value is a resource
 * ID, not the integer itself. It has to be resolved through Resources.getInteger to get the stored
 * number.
 */
public final class R$integer {
    /**
     * 0x7f070000 is entry 0 of the integer table. Passing it straight to code that expects an
     * orientation value would pass the ID, not the orientation.
     */
    public static final int default_circle_indicator_orientation = 0x7f070000;
}
