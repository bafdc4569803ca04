package com.hp.controlledprint.model;

/**
 * Inclusive range of response codes used by HttpResponseAction.
 */
public class Range
{
    private int min;
    private int max;

    public Range(int min, int max)
    {
        this.min = min;
        this.max = max;
    }

    public int getMin()
    {
        return min;
    }

    public int getMax()
    {
        return max;
    }
}
