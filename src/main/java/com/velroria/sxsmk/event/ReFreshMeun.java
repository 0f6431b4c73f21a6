package com.velroria.sxsmk.event;

/**
 * Payload-free type whose class alone distinguishes it from other types posted.
 */
public class ReFreshMeun {
}
