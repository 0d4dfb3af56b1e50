/*
 * Full-screen dialog for editing the translations of one word. onCreateView reads the word from
 * the fragment arguments and fills one editable row per comma-separated translation. Those come
 * from the custom translation if there is one, otherwise from the German or English text chosen by
 * the system language. Rows can be added or removed, and a long press toggles a trailing "*"
 * remark marker. Saving joins the rows and hands them to VokabelLookupRunnable on a new thread.
 * That runnable stores the result and posts ApplyResultRunnable, which passes the result to the
 * listener with the original position and then dismisses.
 */
package de.lanviria.lateincoach.edit;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.lanviria.lateincoach.R;
import de.lanviria.lateincoach.model.Vokabel;

import java.util.Locale;
import java.util.StringTokenizer;

public class EditTranslationDialog extends DialogFragment implements View.OnClickListener, View.OnLongClickListener
{
    private boolean editable = true;

    private LinearLayout translationContainer = null;

    private TextView latinTextView = null;

    private Button addButton = null;

    private Button saveButton = null;

    private Button closeButton = null;

    /**
     * Counts every row ever added and is used as the remove button's tag. Removing a row does not
     * decrement it, so tags stay unique but are not contiguous.
     */
    private int rowCount = 0;

    /**
     * List position the dialog was opened for, read from the arguments and handed back unchanged
     * in notifyResultAndDismiss.
     */
    private int position = -1;

    private String vokabelId = null;

    private String latinText = null;

    private String englishText = null;

    private String germanText = null;

    private String customTranslation = null;

    private TextView textView = null;

    /**
     * Written by VokabelLookupRunnable on its own thread and read by notifyResultAndDismiss after
     * the handler post. It stays null if the save threw or returned nothing.
     */
    Vokabel result = null;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * posts from the lookup thread run there.
     */
    Handler handler = new Handler();
    Runnable updateRunnable = new ApplyResultRunnable(this);
    /**
     * Must be set through setActivity before the fragment attaches, because onAttach takes the
     * listener from this field rather than from its argument.
     */
    Activity activity;
    VokabelSelectionListener listener;

    /**
     * Closes the dialog
     */
    final void close()
    {
        this.dismiss();
    }

    private void lookupVokabel(final String deutsch, final String latein,
        final String originalText)
    {
        // The save runs on a fresh thread. Its result comes back only through
        // handler.post(updateRunnable), which makes notifyResultAndDismiss the single completion
        // point.
        Thread thread = new Thread(new VokabelLookupRunnable(this, deutsch, latein, originalText));
        thread.start();
    }

    /**
     * Saves all custom translations
     */
    final void saveTranslations()
    {
        // Picks German when the language code is "de" and English otherwise, matching the choice
        // made in onCreateView.
        final String lang = Locale.getDefault().getLanguage();

        if(this.translationContainer.getChildCount() > 0)
        {
            EditText row = null;
            RelativeLayout group = null;
            String text = null;
            // Every child of the container must be a RelativeLayout row holding an
            // editTranslationField, or the casts below fail.
            final int size = this.translationContainer.getChildCount();
            final StringBuffer buffer = new StringBuffer();
            boolean translationSpecified = false;

            // Joins the non-blank rows with commas and skips rows that are only "*". Example: rows
            // "love", "", "*" and "like*" give "love,like*".
            for(int i = 0; i < size; i++)
            {
                group = (RelativeLayout)this.translationContainer.getChildAt(i);
                row = (EditText)group.findViewById(R.id.editTranslationField);
                text = row.getText().toString().trim();

                if(text != null && text.length() > 0 && !text.equals("*"))
                {
                    if(translationSpecified)
                    {
                        buffer.append(",");
                    }

                    buffer.append(text);
                    translationSpecified = true;
                }
            }

            String deutsch = buffer.toString();

            // If every row was blank or a bare "*", the original translation for the current
            // language is saved instead.
            if(translationSpecified == false)
            {
                // no custom entry, fall back to the original translation
                if(lang.equals("de"))
                {
                    deutsch = this.germanText;
                }
                else
                {
                    deutsch = this.englishText;
                }
            }

            // Do lookup for this vokabel
            if(lang.equals("de"))
            {
                this.lookupVokabel(deutsch, this.vokabelId, this.germanText);
            }
            else
            {
                this.lookupVokabel(deutsch, this.vokabelId, this.englishText);
            }
        }
        else
        {
            // With no rows left, the original text is passed both as the translations and as the
            // fallback.
            if(lang.equals("de"))
            {
                this.lookupVokabel(this.germanText, this.vokabelId, this.germanText);
            }
            else
            {
                this.lookupVokabel(this.englishText, this.vokabelId, this.englishText);
            }
        }
    }

    /**
     * Responsible to send the new definition back to the listener
     */
    final void notifyResultAndDismiss()
    {
        // A null result, after a failed or empty save, skips the listener and only closes the
        // dialog.
        if(result != null)
        {
            this.listener.onVokabelChosen(this, result, this.position);
        }

        this.dismiss();
    }

    /**
     * Add a new row to the translation list
     */
    final void addTranslationRow()
    {
        final RelativeLayout relLayout =
            (RelativeLayout)getActivity().getLayoutInflater().inflate(
                R.layout.edit_translation_row,
                null);
        final ImageButton removeButton = (ImageButton)relLayout.findViewById(R.id.EditTranslationRemove);
        removeButton.setOnClickListener(this);
        final EditText textField = (EditText)relLayout.findViewById(R.id.editTranslationField);
        textField.setOnLongClickListener(this);
        textField.setOnClickListener(this);
        // The tag is the row's running index from rowCount. onClick finds the row through the
        // button's parent, not through this tag.
        removeButton.setTag(this.rowCount);

        this.rowCount++;

        this.translationContainer.addView(relLayout);
    }

    public void setActivity(final Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAttach(final Activity activity)
    {
        super.onAttach(activity);

        try
        {
            // Casts the field set by setActivity. A non-listener activity causes the
            // ClassCastException below, and the attach fails.
            this.listener = (VokabelSelectionListener)this.activity;
        }
        catch(final ClassCastException e)
        {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                + " must implement NoticeDialogListener");
        }
    }

    @Override
    public void onClick(final View view)
    {
        // Text fields also route their clicks here. Only the remove ImageButton acts, by removing
        // its parent row.
        if(view instanceof ImageButton)
        {
            RelativeLayout parent = (RelativeLayout)view.getParent();
            this.translationContainer.removeView(parent);

            // Removing the last row shows a notice. Saving with no rows then stores the original
            // translation, as saveTranslations does.
            if(this.translationContainer.getChildCount() == 0)
            {
                Toast toast =
                    Toast.makeText(getActivity(), R.string.no_custom_translation_message, Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // setStyle must be called before the dialog is created, which is why it runs here and not
        // in onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyFullScreenDialog);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
        final Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.edit_translation, container, false);
        // The arguments bundle must be set. A missing position key makes getInt return 0, and
        // missing strings come back null.
        final Bundle bundle = getArguments();

        this.position = bundle.getInt("edit_translation_position");
        this.vokabelId = bundle.getString("edit_translation_id");
        this.latinText = bundle.getString("edit_translation_latein");
        this.germanText = bundle.getString("edit_translation_deutsch");
        this.englishText = bundle.getString("edit_translation_english");
        this.customTranslation = bundle.getString("edit_translation_customTranslation");

        this.latinTextView = (TextView)view.findViewById(R.id.editTranslationLatin);
        this.latinTextView.setText(this.latinText);

        this.addButton = (Button)view.findViewById(R.id.EditTranslationAdd);
        this.addButton.setOnClickListener(new AddRowClickListener(this));

        this.saveButton = (Button)view.findViewById(R.id.translation_save);
        this.closeButton = (Button)view.findViewById(R.id.translation_close);

        // setting onclick event
        this.closeButton.setOnClickListener(new CloseClickListener(this));
        this.saveButton.setOnClickListener(new SaveClickListener2(this));

        this.translationContainer = (LinearLayout)view.findViewById(R.id.translationScrollContainer);

        // Get translations
        if(this.customTranslation == null || this.customTranslation.length() <= 0)
        {
            final String selectedLanguage = Locale.getDefault().getLanguage();
            StringTokenizer tokenizer = null;
            String translation = null;
            RelativeLayout relLayout = null;
            EditText textField = null;

            // If the language is "de" but germanText is null, neither branch runs and the dialog
            // starts with no rows.
            if(selectedLanguage.equals("de") && this.germanText != null)
            {
                // Fill text rows using translation
                tokenizer = new StringTokenizer(this.germanText, ",");

                while(tokenizer.hasMoreTokens())
                {
                    translation = tokenizer.nextToken();
                    relLayout =
                        (RelativeLayout)this.getActivity().getLayoutInflater().inflate(
                            R.layout.edit_translation_row,
                            null);
                    textField = (EditText)relLayout.findViewById(R.id.editTranslationField);
                    textField.setText(translation.trim());
                    textField.setOnLongClickListener(this);

                    // A trailing "*" marks a remark and is shown in the remark colour. The same
                    // rule is used in onLongClick.
                    if(translation.trim().endsWith("*"))
                    {
                        textField.setTextColor(getResources().getColor(R.color.bemerkung_text_color));
                    }
                    else
                    {
                        textField.setTextColor(getResources().getColor(R.color.gray_dark_color));
                    }

                    final ImageButton removeButton =
                        (ImageButton)relLayout.findViewById(R.id.EditTranslationRemove);
                    removeButton.setOnClickListener(this);
                    textField.setOnClickListener(this);
                    removeButton.setTag(this.rowCount);

                    this.rowCount++;

                    this.translationContainer.addView(relLayout);
                }
            }
            else if(!selectedLanguage.equals("de") && this.englishText != null)
            {
                // fill text rows using translation
                tokenizer = new StringTokenizer(this.englishText, ",");

                while(tokenizer.hasMoreTokens())
                {
                    translation = tokenizer.nextToken();
                    relLayout =
                        (RelativeLayout)this.getActivity().getLayoutInflater().inflate(
                            R.layout.edit_translation_row,
                            null);
                    textField = (EditText)relLayout.findViewById(R.id.editTranslationField);
                    textField.setText(translation.trim());
                    textField.setOnLongClickListener(this);

                    if(translation.trim().endsWith("*"))
                    {
                        textField.setTextColor(getResources().getColor(R.color.bemerkung_text_color));
                    }
                    else
                    {
                        textField.setTextColor(getResources().getColor(R.color.gray_dark_color));
                    }

                    final ImageButton removeButton =
                        (ImageButton)relLayout.findViewById(R.id.EditTranslationRemove);
                    removeButton.setOnClickListener(this);
                    textField.setOnClickListener(this);

                    removeButton.setTag(this.rowCount);
                    this.rowCount++;

                    this.translationContainer.addView(relLayout);
                }
            }
        }
        else
        {
            // Fill text rows using translation
            StringTokenizer tokenizer = new StringTokenizer(this.customTranslation, ",");
            String translation = null;
            RelativeLayout relLayout = null;
            EditText textField = null;

            while(tokenizer.hasMoreTokens())
            {
                translation = tokenizer.nextToken();
                relLayout =
                    (RelativeLayout)this.getActivity().getLayoutInflater().inflate(
                        R.layout.edit_translation_row,
                        null);

                textField = (EditText)relLayout.findViewById(R.id.editTranslationField);
                textField.setOnLongClickListener(this);
                final ImageButton removeButton =
                    (ImageButton)relLayout.findViewById(R.id.EditTranslationRemove);
                removeButton.setOnClickListener(this);
                removeButton.setTag(this.rowCount);
                this.rowCount++;

                textField.setText(translation.trim());
                textField.setOnClickListener(this);

                if(translation.trim().endsWith("*"))
                {
                    textField.setTextColor(getResources().getColor(R.color.bemerkung_text_color));
                }
                else
                {
                    textField.setTextColor(getResources().getColor(R.color.gray_dark_color));
                }

                this.translationContainer.addView(relLayout);
            }
        }

        return view;
    }

    @Override
    public boolean onLongClick(final View view)
    {
        TextView textView = (TextView)view;

        // An empty field becomes a lone "*" in the remark colour.
        if(textView.getText() == null || textView.getText().toString().length() <= 0)
        {
            textView.setText("*");

            textView.setTextColor(getResources().getColor(R.color.bemerkung_text_color));
        }
        else
        {
            final String text = textView.getText().toString().trim();

            // Long press toggles the marker. Example: "amare" becomes "amare*", and a second long
            // press gives back "amare" in the normal colour.
            if(text.endsWith("*"))
            {
                textView.setText(text.substring(0, text.length() - 1));
                textView.setTextColor(getResources().getColor(R.color.gray_dark_color));
            }
            else if(text.equals("*"))
            {
                textView.setText("");
                textView.setTextColor(getResources().getColor(R.color.gray_dark_color));
            }
            else
            {
                textView.setText(text + "*");
                textView.setTextColor(getResources().getColor(R.color.bemerkung_text_color));
            }
        }

        // Returning true consumes the long press, so no other long-press handling follows.
        return true;
    }
}
