/*
 * Reads and writes the stored total kill count and best kill count.
 */
package com.pelvevan.ninjacow.system;

public interface ScoreControl
{
    int getTotalKills();

    void setTotalKills(int totalKills);

    int getMaxKills();

    void setMaxKills(int maxKills);
}
