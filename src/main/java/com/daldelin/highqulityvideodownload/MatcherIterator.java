/*
 * A Callbacks.SplitIterator over the given text that also keeps the ConfigHolder passed in as
 * owner.
 */
package com.daldelin.highqulityvideodownload;

public class MatcherIterator extends Callbacks.SplitIterator {

    public final ConfigHolder owner;

    public MatcherIterator(ConfigHolder configHolder, Callbacks callbacks, CharSequence charSequence){
        super(callbacks, charSequence);
        this.owner = configHolder;
    }
}
