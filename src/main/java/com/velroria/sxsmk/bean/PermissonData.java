package com.velroria.sxsmk.bean;

/**
 * Permission record stored as JSON under PRE_INFO. No caller reads or writes a field of it, so it
 * has none.
 */
public class PermissonData {
}
