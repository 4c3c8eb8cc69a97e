package com.stickers;

/**
 * EditorActivity's sticker panel.
 */
public class StickerPanelFragment extends StickerPicker
{
}
