package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;

import java.util.ArrayList;

/**
 * Runtime replacement: a list view of rows with two lines of text and a bitmap. Each row is built
 * from the TwoLinesAndBitmap template as it stands when the row is shown; a click raises
 * "eventName_itemclick(position, value)", the value being the row's first line.
 */
public class ListViewWrapper extends ViewWrapper<ListView> {
    private TwoLinesAndBitmapLayout template;
    private Adapter adapter;

    @Override
    public void innerInitialize(final BA ba, String eventName) {
        super.innerInitialize(ba, eventName);
        adapter();
        getObject().setOnItemClickListener((parent, view, position, id) -> ba.raiseEvent(getObject(),
                ListViewWrapper.this.eventName + "_itemclick", position, adapter.items.get(position)[0]));
    }

    private Adapter adapter() {
        if (adapter == null) {
            adapter = new Adapter();
            getObject().setAdapter(adapter);
        }
        return adapter;
    }

    public TwoLinesAndBitmapLayout getTwoLinesAndBitmap() {
        if (template == null)
            template = new TwoLinesAndBitmapLayout(getObject());
        return template;
    }

    /**
     * B4A's ListView also has AddSingleLine, AddTwoLines, the Add variants that take a return
     * value, and Clear; this stub only adds two-line rows with a bitmap, and the click value is
     * always the row's first line.
     */
    public void AddTwoLinesAndBitmap(CharSequence text1, CharSequence text2, Bitmap bitmap) {
        adapter().items.add(new Object[] {text1, text2, bitmap});
        adapter.notifyDataSetChanged();
    }

    public static class TwoLinesAndBitmapLayout {
        public final LabelWrapper Label = new LabelWrapper();
        public final LabelWrapper SecondLabel = new LabelWrapper();
        public final ImageViewWrapper ImageView = new ImageViewWrapper();
        private int itemHeight = Common.DipToCurrent(60);

        TwoLinesAndBitmapLayout(View list) {
            Label.setObject(new TextView(list.getContext()));
            Label.SetLayout(Common.DipToCurrent(65), Common.DipToCurrent(5), Common.DipToCurrent(200), Common.DipToCurrent(30));
            SecondLabel.setObject(new TextView(list.getContext()));
            SecondLabel.SetLayout(Common.DipToCurrent(65), Common.DipToCurrent(35), Common.DipToCurrent(200), Common.DipToCurrent(25));
            ImageView.setObject(new android.widget.ImageView(list.getContext()));
            ImageView.SetLayout(0, 0, Common.DipToCurrent(60), Common.DipToCurrent(60));
        }

        public int getItemHeight() {
            return itemHeight;
        }

        public void setItemHeight(int height) {
            itemHeight = height;
        }
    }

    private class Adapter extends BaseAdapter {
        final ArrayList<Object[]> items = new ArrayList<>();

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            TwoLinesAndBitmapLayout t = getTwoLinesAndBitmap();
            BALayout row = new BALayout(parent.getContext());
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, t.itemHeight));
            Object[] item = items.get(position);
            row.addView(line(t.Label, (CharSequence) item[0]));
            row.addView(line(t.SecondLabel, (CharSequence) item[1]));
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(t.ImageView.getObject().getScaleType());
            image.setImageBitmap((Bitmap) item[2]);
            row.addView(image, copy(t.ImageView));
            return row;
        }

        private TextView line(LabelWrapper template, CharSequence text) {
            TextView tv = new TextView(template.getObject().getContext());
            tv.setLayoutParams(copy(template));
            tv.setGravity(template.getObject().getGravity());
            tv.setText(text);
            return tv;
        }

        private BALayout.LayoutParams copy(ViewWrapper<?> template) {
            return new BALayout.LayoutParams(template.getLeft(), template.getTop(), template.getWidth(), template.getHeight());
        }
    }
}
