/*
 * HOUSE_AD has ordinal 0, GAMEZOP 1 and QUREKA 2.
 */
package model;

/**
 * The promotions of the quit dialog. The dialog switches on the ordinal, so the order stays.
 */
public enum AdType {
    HOUSE_AD,
    GAMEZOP,
    QUREKA
}
