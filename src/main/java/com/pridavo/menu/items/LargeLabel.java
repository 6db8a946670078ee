/*
 * A label whose font scale is scale times MAGIC_FONT_SCALE, 0.03 at scale 1, matching the base
 * Label.
 */
package com.pridavo.menu.items;

import com.pridavo.game.AssetRepository;

public class LargeLabel extends Label
{
    public LargeLabel(AssetRepository repository, String text)
    {
        super(repository, text);
    }

    @Override
    public void setScale(float scale)
    {
        super.setScale(scale);
        font.getData().setScale(1.0f * scale * MAGIC_FONT_SCALE);
    }
}
