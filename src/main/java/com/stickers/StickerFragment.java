package com.stickers;

/**
 * SuitEditorAdjActivity's sticker picker.
 */
public class StickerFragment extends StickerPicker
{
}
