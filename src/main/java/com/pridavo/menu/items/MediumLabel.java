/*
 * A label drawn at 0.7 of the base font scale, so scale 1 gives a font scale of 0.021.
 */
package com.pridavo.menu.items;

import com.pridavo.game.AssetRepository;

public class MediumLabel extends Label
{
    public MediumLabel(AssetRepository repository, String text)
    {
        super(repository, text);
    }

    @Override
    public void setScale(float scale)
    {
        super.setScale(scale);
        font.getData().setScale(0.7f * scale * MAGIC_FONT_SCALE);
    }
}
