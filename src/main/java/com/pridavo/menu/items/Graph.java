package com.pridavo.menu.items;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.FloatArray;
import com.pridavo.meshsprite.Curve;
import com.pridavo.meshsprite.LinearGradient;

public class Graph extends Group
{
	private static final float BORDER_SIZE = 1;
		
	private MeshSpriteItem gradient_item;	// with variable coloring
	private MeshSpriteItem curve_item;
	private Image axis_x;
	private Image axis_y;
	
	private Curve curve;
	
	// width and height are total (containing the complete graph), width is divided up into N bars that are connected by a curve
	public Graph(TextureAtlas texture_atlas, float width, float height, float bar_width)
	{
		// The item size, and with it the hit radius, comes from the smaller side of the graph.
		super(Math.min(width, height));
		
		TextureAtlas.AtlasRegion texture_region_curve = texture_atlas.findRegion("curve_bar");
		TextureAtlas.AtlasRegion texture_region_gradient = texture_atlas.findRegion("curve_gradient");
		
		gradient_item = new MeshSpriteItem(new LinearGradient(texture_region_gradient, width, height));
		items.add(gradient_item);
		
		// Bar count is rounded, e.g. width 20 and bar_width 3 give 7 segments, so bars may not
		// exactly fill the width.
		int num_segments = MathUtils.round(width / bar_width);
		curve = new Curve(texture_region_curve, num_segments, width, height);
		
		// The gradient region is reused for the axes, colored black by setForegroundColor.
		axis_x = new Image(texture_region_gradient, BORDER_SIZE);
		axis_x.setSize(width + BORDER_SIZE, BORDER_SIZE);
		// The x axis sits on the bottom edge of the graph, the y axis on its left edge.
		axis_x.setPositionOffset(0, -(height + BORDER_SIZE) / 2);
		axis_x.setForegroundColor(0, 0, 0, 1);

		axis_y = new Image(texture_region_gradient, BORDER_SIZE);
		axis_y.setSize(BORDER_SIZE, height);
		axis_y.setPositionOffset(-(width + BORDER_SIZE) / 2, 0);
		axis_y.setForegroundColor(0, 0, 0, 1);

		// The curve is added after the gradient so it draws on top, and the axes over both.
		curve_item = new MeshSpriteItem(curve);
		items.add(curve_item);
		items.add(axis_x);
		items.add(axis_y);
		
		setForegroundColor(1, 1, 0.8f, 1);
		setBackgroundColor(0.35f, 0.35f, 0.35f, 0.85f);
	}
	
	@Override
	public void setForegroundColor(float r, float g, float b, float a)
	{
		// Only the curve is recolored; the group's default per-child loop is bypassed.
		curve.setColor(r, g, b, a);
	}
	
	@Override
	public void setBackgroundColor(float r, float g, float b, float a)
	{
		gradient_item.setForegroundColor(r, g, b, a);
	}
	
	public void setValues(FloatArray values)
	{
		curve.setValues(values);
	}

}
