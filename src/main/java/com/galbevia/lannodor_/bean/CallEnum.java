/*
 * Three constants whose ordinals are 0, 1 and 2 in declaration order, so reordering them changes
 * any stored ordinal.
 */
package com.galbevia.lannodor_.bean;

public enum CallEnum {
    FIRST,
    APPROVED,
    REJECT
}
