// Stand-in for SVGAPlayer (com.opensource.svgaplayer), a renderer: a parsed animation. The
// stand-in decodes nothing, so an entity holds no frames.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
