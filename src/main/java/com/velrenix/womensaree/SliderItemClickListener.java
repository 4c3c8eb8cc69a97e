/*
 * Attached to each slider image by addSliderImages; its callback body is empty, so tapping a slide
 * changes nothing.
 */
package com.velrenix.womensaree;

class SliderItemClickListener implements autoimageslider.g.OnSliderClickListener {

   private final WomenSareMenu menu;

   SliderItemClickListener(WomenSareMenu menu) {
      this.menu = menu;
   }

   @Override
   public void a(autoimageslider.g sliderView) {

   }
}
