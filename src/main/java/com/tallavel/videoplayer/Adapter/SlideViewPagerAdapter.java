package com.tallavel.videoplayer.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.tallavel.videoplayer.Activity.MainActivity;
import com.tallavel.videoplayer.Activity.SlideActivity;
import com.tallavel.videoplayer.R;

public class SlideViewPagerAdapter extends PagerAdapter {

    Context context;

    public SlideViewPagerAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        // Fixed page count; the switch in instantiateItem handles exactly positions 0 to 2.
        return 3;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the inflated view itself as the page key, so an identity
        // comparison is enough.
        return view==o;
    }

    @Override
    public Object instantiateItem(@NonNull final ViewGroup container,final int position) {
        final View view=LayoutInflater.from(context).inflate(R.layout.slide_raw,container,false);
        Button start=view.findViewById(R.id.start);
        TextView title=view.findViewById(R.id.title);
        TextView dtl=view.findViewById(R.id.dtl);
        ImageView dot1=view.findViewById(R.id.dot1);
        ImageView dot2=view.findViewById(R.id.dot2);
        ImageView next=view.findViewById(R.id.next);
        ImageView preview=view.findViewById(R.id.preview);
        ImageView dot4=view.findViewById(R.id.dot4);



        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's context must be an AppCompatActivity for this cast; it is kept so
                // the slide screen can be finished after MainActivity starts.
                AppCompatActivity appCompatActivity=(AppCompatActivity)v.getContext();
                Intent intent=new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                appCompatActivity.finish();
            }
        });


        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 2 hides this arrow, so the target stays within 0 to 2; for example, from
                // page 1 it moves to page 2.
                SlideActivity.viewPager.setCurrentItem(position+1);

            }
        });

        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only page 1 shows this arrow, since pages 0 and 2 hide it, so it always moves
                // back to page 0.
                SlideActivity.viewPager.setCurrentItem(position-1);
            }
        });

        // Views a case does not touch keep the layout's defaults, so the next arrow shows on pages
        // 0 and 1 because only case 2 hides it.
        switch (position){
            case 0:
                preview.setVisibility(View.GONE);
                start.setVisibility(View.GONE);
                dot1.setImageResource(R.drawable.checkdot);
                dot2.setImageResource(R.drawable.uncheckdot);
                dot4.setImageResource(R.drawable.uncheckdot);
                title.setText("Welcome");
                dtl.setText("Welcome to the live tv channel app. Click arrow on the right side to go ahead");
            break;

            case 1:
                preview.setVisibility(View.VISIBLE);
                start.setVisibility(View.GONE);
                dot1.setImageResource(R.drawable.checkdot);
                dot2.setImageResource(R.drawable.checkdot);
                dot4.setImageResource(R.drawable.uncheckdot);
                title.setText("App feature");
                dtl.setText("This is the best app to play live tv. new channel added automatic ");
                break;

            case 2:
                preview.setVisibility(View.GONE);
                next.setVisibility(View.GONE);
                start.setVisibility(View.VISIBLE);
                dot1.setImageResource(R.drawable.checkdot);
                dot2.setImageResource(R.drawable.checkdot);
                dot4.setImageResource(R.drawable.checkdot);
                title.setText("Copyright Disclaimer");
                dtl.setText(context.getString(R.string.Copyright));
                break;

        }

        // The page must be added to the container before it is returned; destroyItem removes the
        // same view again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem( ViewGroup container, int position,  Object object) {
        container.removeView((View) object);
    }
}
