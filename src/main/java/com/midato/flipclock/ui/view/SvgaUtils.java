package com.midato.flipclock.ui.view;

import android.content.Context;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays an SVGA animation from the assets in an SVGAImageView:
 * initAnimator() once, then startAnimator("name") plays assets/name.svga.
 */
public class SvgaUtils {
    private Context context;
    private SVGAImageView svgaImageView;
    private SVGAParser parser;

    public SvgaUtils(Context context, SVGAImageView svgaImageView) {
        this.context = context;
        this.svgaImageView = svgaImageView;
    }

    public void initAnimator() {
        parser = new SVGAParser(context);
    }

    /**
     * Parsing is asynchronous; the animation starts when the file is decoded. A missing or broken
     * file leaves the view as it is.
     */
    public void startAnimator(String name) {
        if (parser == null) {
            initAnimator();
        }
        parser.parse(name + ".svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                svgaImageView.setImageDrawable(new SVGADrawable(videoItem));
                svgaImageView.startAnimation();
            }

            @Override
            public void onError() {
            }
        });
    }
}
