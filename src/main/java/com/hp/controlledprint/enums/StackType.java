/*
 * Lists the deployment stacks. Each one is given a fixed base URL when it is constructed, and
 * getUrl returns that URL unchanged.
 */
package com.hp.controlledprint.enums;

/**
 * Available Stacks
 */
public enum StackType
{
    DEV("https://dev-02.print-stack.example"),
    QA("https://qa.print-stack.example"),
    STG("https://stg.print-stack.example"),
    PROD("https://prod.print-stack.example");

    private String url;
    StackType(String url){
        this.url = url;
    }

    public String getUrl(){ return this.url; }
}
