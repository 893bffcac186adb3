/* Stand-in for com.xw.repo.BubbleConfigBuilder (the library is not served by any registry): collects
   the range of a BubbleSeekBar and applies it on build(). */
package com.xw.repo;

public class BubbleConfigBuilder {

    private final BubbleSeekBar seekBar;
    private float min;
    private float max;

    BubbleConfigBuilder(BubbleSeekBar seekBar, float min, float max) {
        this.seekBar = seekBar;
        this.min = min;
        this.max = max;
    }

    public BubbleConfigBuilder min(float min) {
        this.min = min;
        return this;
    }

    public BubbleConfigBuilder max(float max) {
        this.max = max;
        return this;
    }

    public void build() {
        seekBar.config(min, max);
    }
}
