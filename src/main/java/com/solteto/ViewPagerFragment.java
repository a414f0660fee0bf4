/*
 * Shows one zoomable image in a pager page, loading it from a server path through an image loader
 * the caller supplies. newInstance returns a bare fragment, so setResources has to run before the
 * view is created, because onCreateView reads both fields.
 */
package com.solteto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

public class ViewPagerFragment extends Fragment {
	String urlImage;
	ImageLoader imageLoader;
	
	/**
     * @param urlImage path of the image on the server
     * @param imageLoader loader used to display the image
     */
    public void setResources(String urlImage,ImageLoader imageLoader){
        this.urlImage = urlImage;
        this.imageLoader = imageLoader;

    }
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View imageLayout = inflater.inflate(R.layout.viewpager_item, container, false);
		
		ImageViewTouch imageView = (ImageViewTouch) imageLayout.findViewById(R.id.imageView1);
		// Display type NONE keeps the zoom view from scaling the image to fit, and
		// adjustViewBounds lets the view's bounds follow the image's aspect ratio.
		imageView.setDisplayType(ImageViewTouchBase.DisplayType.NONE);
		imageView.setAdjustViewBounds(true);
		
		// Load and display image
		imageLoader.displayImage(getString(R.string.url_images)+urlImage,imageView);
		
		return imageView;
	}
	
    public static ViewPagerFragment newInstance() {
        return new ViewPagerFragment();
    }
    
}
