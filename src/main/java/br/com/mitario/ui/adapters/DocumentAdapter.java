/*
 * Shows one card per document, built from a map keyed by document type, and turns taps on a card
 * into either a date prompt or a bus event. The constructor copies the map and snapshots its keys
 * into an array whose order sets the card order, while the Document objects themselves are shared
 * and changed in place. Tapping the preview or camera icon first opens the expiration date picker
 * when the date is editable and still missing. Once a date is picked, a document without an image
 * goes on to post DocumentSelectedEvent, and one with an image posts ExpirationDateChangedEvent.
 * updateImageDocument stores a new image path and rebinds every card.
 */
package br.com.mitario.ui.adapters;

import android.app.DatePickerDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.data.bus.events.document.DocumentSelectedEvent;
import br.com.mitario.data.bus.events.document.ExpirationDateChangedEvent;
import br.com.mitario.domain.Document;
import br.com.mitario.ui.dialogs.CustomDatePickerDialog;

import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.DocumentViewHolder> {

    private Context mContext;
    /**
     * Private copy of the caller's map; adding or removing entries in the caller's map later does
     * not change the cards.
     */
    private Map<String, Document> mDocuments;
    /**
     * Position-to-key table: card n shows mDocuments.get(mKeys[n]). Its order is the HashMap
     * iteration order, not the order of the caller's map.
     */
    private String[] mKeys;

    public DocumentAdapter(Context context, Map<String, Document> documents) {
        mContext = context;
        mDocuments = new HashMap<>();
        mDocuments.putAll(documents);
        mKeys = mDocuments.keySet().toArray(new String[mDocuments.size()]);
    }

    @Override
    public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Create a new view.
        View view = (LayoutInflater.from(parent.getContext()))
                .inflate(R.layout.row_document_card, parent, false);

        return new DocumentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DocumentViewHolder holder, int position) {
        Document document = mDocuments.get(mKeys[position]);

        if (document.getExpirationDateEditable()) {
            if (document.getExpirationDate() == null) {
                holder.expirationDate.setText(mContext.getResources().getString(R.string.choose_expiration_date));
                holder.expirationDate.setTextColor(mContext.getResources().getColor(R.color.txt_green));
            } else {
                holder.expirationDate.setText(document.getLabelExpirationDate());
                holder.expirationDate.setTextColor(mContext.getResources().getColor(R.color.dark_gray));
            }
            holder.expirationDate.setVisibility(View.VISIBLE);
            holder.labelExpirationDate.setVisibility(View.VISIBLE);
            holder.separator.setVisibility(View.VISIBLE);
            //Set DatePicker action
            setupExpirationDatePicker(holder);
        } else {
            // Rows are recycled, so the hidden state must be set explicitly here or a card could
            // keep the date row of an earlier editable document.
            holder.expirationDate.setVisibility(View.GONE);
            holder.labelExpirationDate.setVisibility(View.GONE);
            holder.separator.setVisibility(View.GONE);
        }
        holder.documentName.setText(document.getDocumentName());
        holder.mandatory.setVisibility(document.getMandatory() ? View.VISIBLE : View.GONE);
        if (!StringUtils.isEmpty(document.getImageUrl())) {
            // Clearing Picasso's cached entry first makes a file rewritten under the same URI load
            // again instead of showing the old bitmap.
            Picasso.get().invalidate(document.getImageUrl());
        }

        // A null path starts no request and leaves the upload placeholder in the view, which also
        // clears an image a recycled view was still showing.
        Picasso.get().load(StringUtils.isEmpty(document.getImageUrl()) ? null : document.getImageUrl())
            .fit().centerCrop().placeholder(R.drawable.btn_photo_upload)
                .error(R.drawable.btn_photo_upload)
                .into(holder.documentPreview);

    }

    @Override
    public int getItemCount() {
        return mDocuments.size();
    }

    private void setupExpirationDatePicker(final DocumentViewHolder holder) {
        holder.expirationDate.setOnClickListener(v -> {
            // Reset for each new dialog so that its first onDateSet is handled and any repeat call
            // is ignored.
            holder.mOnDataSetCalled = false;

            // The dialog opens on the date held in this holder's calendar. That calendar belongs
            // to the view holder, not to the document, and keeps the last date picked through this
            // holder.
            CustomDatePickerDialog datePickerDialog = new CustomDatePickerDialog(v.getContext(), holder,
                    holder.calendar.get(Calendar.YEAR), holder.calendar.get(Calendar.MONTH),
                    holder.calendar.get(Calendar.DAY_OF_MONTH));
            // Dates before the current moment cannot be chosen.
            datePickerDialog.setMinimumDate((new Date()).getTime());
            datePickerDialog.show();
        });
    }

    public void updateImageDocument(File imageFile, String documentType) {
        // documentType must be one of the keys given to the constructor. The stored value is a
        // file: URI, which onBindViewHolder then loads through Picasso after notifyDataSetChanged
        // rebinds every card.
        Document document = mDocuments.get(documentType);
        document.setImageUrl(imageFile.toURI().toString());
        notifyDataSetChanged();
    }

    public class DocumentViewHolder extends RecyclerView.ViewHolder implements DatePickerDialog.OnDateSetListener, View.OnClickListener {
        /**
         * Starts at the moment the holder is created; onDateSet overwrites only year, month and
         * day, so the time of day stays that of holder creation.
         */
        public final Calendar calendar = Calendar.getInstance();
        public TextView documentName, expirationDate, labelExpirationDate, mandatory;
        public ImageView documentPreview, takePicture;
        public View separator;
        /**
         * Guard flag cleared by the click listener when a dialog opens and set by onDateSet once
         * it has run.
         */
        boolean mOnDataSetCalled;

        public DocumentViewHolder(View view) {
            super(view);
            documentName = (TextView) view.findViewById(R.id.document_name);
            expirationDate = (TextView) view.findViewById(R.id.expiration_date);
            labelExpirationDate = (TextView) view.findViewById(R.id.label_expiration_date);
            mandatory = (TextView) view.findViewById(R.id.mandatory_text_view);
            separator = view.findViewById(R.id.separator);
            documentPreview = (ImageView) view.findViewById(R.id.document_preview);
            // The preview and the camera icon share onClick, so both lead to the same
            // prompt-or-event choice.
            documentPreview.setOnClickListener(this);
            takePicture = (ImageView) view.findViewById(R.id.iv_signup_takephoto);
            takePicture.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Example: an editable document with no date yet gets a simulated click on the date
            // field, which opens the picker. Any other document posts DocumentSelectedEvent with
            // its type.
            Document document = mDocuments.get(mKeys[getAdapterPosition()]);
            if (document.getExpirationDate() == null && document.getExpirationDateEditable()) {
                expirationDate.performClick();
            } else {
                EventBus.getDefault().post(new DocumentSelectedEvent(document.getType()));
            }

        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            // Need this to avoid multiple calls to this method
            if (mOnDataSetCalled) {
                return;
            }
            mOnDataSetCalled = true;

            this.calendar.set(Calendar.YEAR, year);
            this.calendar.set(Calendar.MONTH, monthOfYear);
            this.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // The picked date is written onto the document itself, so it survives rebinding; the
            // label text is read back from the document.
            Document document = mDocuments.get(mKeys[getAdapterPosition()]);
            document.setExpirationDate(this.calendar.getTime());
            expirationDate.setText(document.getLabelExpirationDate());
            // With no image yet, the flow continues as a tap on the camera icon. The date is now
            // set, so onClick posts DocumentSelectedEvent rather than reopening the picker.
            if (StringUtils.isEmpty(document.getImageUrl())) {
                onClick(takePicture);
            } else {
                EventBus.getDefault().post(new ExpirationDateChangedEvent(document.getType()));
            }
        }
    }
}
