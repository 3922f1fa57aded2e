/*
 * Shows one category of pressure-test code requirements as a list, and hands the row the user taps
 * back to the previous screen through CECA_SharedPreferences. The category number arrives as the
 * CAT_POS argument. Categories 1, 2, 3 and 5 read rows from IU_DataBase, which initView seeds once
 * with four set* methods guarded by a prefs key. Categories 4, 6 and 7 build their rows in memory
 * with setUPCData, setIMCData and setIPCData. The shared modelArrayList field is the one list both
 * the adapter and the item listener use, so it must be settled before the adapter is built. For
 * categories 4 to 7 a PDF bundled in the assets can be copied to private storage and opened in
 * another app through a FileProvider URI.
 */
package com.minonor.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import carbon.widget.Button;
import carbon.widget.ImageView;
import carbon.widget.TextView;

import com.minonor.R;
import com.minonor.activities.MainActivity;
import com.minonor.adapter.CodeRequirementAdapter;
import com.minonor.application_class.AppDelegate;
import com.minonor.database.IU_DataBase;
import com.minonor.models.CodeRequirementModel;
import com.minonor.shared_preferences.CECA_SharedPreferences;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

/**
 * A support-library Fragment that is also the click listener for three views: its own PDF icon,
 * the text row next to it, and the back arrow shared in MainActivity's header. All three are
 * routed through onClick and told apart only by view id, so a new clickable view must also get a
 * case there.
 */
public class CodeRequirementFragment extends Fragment implements View.OnClickListener
{
    /**
     * Found in initView after the category branch runs, then bound to the adapter over
     * modelArrayList. Message 1 of mHandler refreshes it.
     */
    private ListView list_code;
    private Dialog createProjectDialog;
    /**
     * Created once in initView from whatever modelArrayList holds at that moment. Message 1 of
     * mHandler calls notifyDataSetChanged on it.
     */
    private CodeRequirementAdapter adapter;
    /**
     * Opened at the start of initView, before any seeding or Fetch call. The four database seeding
     * methods write through it, so they must not run before initView has assigned it. The
     * in-memory builders for categories 4, 6 and 7 do not use it.
     */
    private IU_DataBase iu_dataBase;
    /**
     * txt_project shows the category title. txt_disclaimer is hidden for categories 1 to 3, and
     * for 4 to 7 it is made visible and filled from a string resource. For any other cat_pos both
     * keep their values from the layout.
     */
    private TextView txt_project,txt_disclaimer;
    /**
     * PDF icon. It is made visible only for categories 4 to 7, which are exactly the categories
     * onClick maps to an asset file.
     */
    private ImageView img_pdf;
    /**
     * Row whose tap opens the same PDF as img_pdf. Its visibility is never changed here, so it
     * stays clickable in every category, and onClick simply does nothing for categories with no
     * file.
     */
    private RelativeLayout rl_text;
    /**
     * Fragment arguments as returned by getArguments. When they are null, cat_pos and
     * isFromDuplicate keep 0 and initView leaves the list empty.
     */
    private Bundle bundle;
    private Button btn_imc,btn_umc;
    /**
     * Created in onCreateView before initView runs. initView both reads the seeding flag and
     * writes the MEDIA value through it, and the item listener later writes the chosen row through
     * it.
     */
    private CECA_SharedPreferences prefs;
    /**
     * Main-thread handler built by setHandler. It reacts to message codes 10, 11 and 1, and
     * ignores every other code.
     */
    private Handler mHandler;
    /**
     * model holds the row picked in the list just before it is written to prefs.
     * codeRequirementModel is scratch that every set* method reassigns to a fresh object for each
     * row it builds.
     */
    private CodeRequirementModel model,codeRequirementModel;
    /**
     * The single list the adapter displays and the item listener indexes by position. Every branch
     * of initView must finish assigning it before the adapter is created. Otherwise the positions
     * shown and the positions read could point into different lists.
     */
    private ArrayList<CodeRequirementModel> modelArrayList;
    /**
     * cat_pos picks the category (1 to 7) and the PDF asset. isFromDuplicate equal to 1 sends the
     * chosen row to the duplicate slot in prefs instead of the normal one. Both stay 0 when the
     * arguments are missing or lack the key.
     */
    private int cat_pos=0,isFromDuplicate=0;
    /**
     * Set per category to either MEDIA or MEDIUM, then stored in prefs under the key MEDIA. It is
     * left null for any unrecognised cat_pos.
     */
    String mediaValue;

    /**
     * Inflates the layout, then prepares prefs and the handler before initView. The order matters
     * because initView reads and writes prefs right away.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself; passing true would add it twice.
        View view = inflater.inflate(R.layout.code_requirement, container, false);
        prefs = new CECA_SharedPreferences(getActivity());
        // The handler is built before the list exists. Its message 1 touches adapter and
        // list_code, so that message only works once initView below has run.
        setHandler();
        // Needs the inflated view for its findViewById lookups and the attached activity for the
        // header controls, so it runs after inflation and before the view is returned.
        initView(view);
        return view;
    }

    /**
     * On every resume, this fragment is registered again as the listener of MainActivity's
     * img_left arrow, so an arrow tap reaches onClick and then onBackPressed. The soft keyboard is
     * then hidden after a short delay.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        ((MainActivity) getActivity()).img_left.setOnClickListener(CodeRequirementFragment.this);
        // A new Handler on the main thread runs the hide about 50 ms later rather than inline. The
        // request is therefore made after the current message in the main loop has finished.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                try{
                    // getActivity() is read inside run, after the delay. If the fragment has been
                    // detached by then, the call throws, and the catch below only logs it.
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Uses the token of the decor view's root, so the request targets this whole
                    // window whatever view holds focus. With flags 0, no implicit-only limit
                    // applies to the hide.
                    imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getRootView().getWindowToken(), 0);
                    AppDelegate.LogT("hide keyboard certificate");
                }catch (Exception e){AppDelegate.LogE(e);}
            }
        },50);
    }

    /**
     * Configures the header, binds views, seeds the database on first use, then chooses the rows
     * for cat_pos. Only after that does it build the adapter and the item listener. This order
     * matters because the adapter and the listener both use whatever modelArrayList holds when the
     * category branch ends.
     */
    private void initView(View view)
    {
        // Opened first so that seeding and the Fetch calls below can use it. The lines after it
        // set MainActivity's shared header: title text, back arrow shown and clickable, add icon
        // hidden but keeping its space, save and cancel removed, and the save row made
        // unclickable.
        iu_dataBase=new IU_DataBase(getActivity());
        ((MainActivity) getActivity()).txt_header.setText("Code Requirements");
        ((MainActivity) getActivity()).img_left.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).img_add.setVisibility(View.INVISIBLE);
        ((MainActivity) getActivity()).txt_save.setVisibility(View.GONE);
        ((MainActivity) getActivity()).txt_cancel.setVisibility(View.GONE);

        ((MainActivity) getActivity()).img_left.setClickable(true);
        ((MainActivity) getActivity()).rl_save.setClickable(false);

        txt_project=view.findViewById(R.id.txt_project);
        img_pdf=view.findViewById(R.id.img_pdf);
        // This fragment is the listener for the icon and, two lines below, for rl_text. onClick
        // treats both ids the same way and opens one file for the current category.
        img_pdf.setOnClickListener(this);
        txt_disclaimer=view.findViewById(R.id.txt_disclaimer);
        rl_text=view.findViewById(R.id.rl_text);
        rl_text.setOnClickListener(this);



        // A fresh empty list. Categories 1, 2, 3 and 5 replace it with a fetched list, and 4 and 7
        // replace it with a list of their own. Category 6 appends to this one, and it is also what
        // stays in place for any other cat_pos or a missing bundle.
        modelArrayList=new ArrayList<>();
        bundle=getArguments();
        if (bundle!=null)
        {
            // Bundle.getInt returns 0 when the key is absent. A 0 matches none of the branches
            // below and ends in the final else.
            cat_pos=bundle.getInt("CAT_POS");
            // Also 0 when absent, which sends the picked row to the normal prefs slot rather than
            // the duplicate one.
            isFromDuplicate=bundle.getInt("IS_DUPLICATE");

            AppDelegate.LogT("bundle is not null "+cat_pos);
            // Only the presence of the key is checked, so the false written below still marks
            // seeding as done. If the key is ever removed from prefs, the four seeding methods run
            // again on the next visit that has arguments.
            if (prefs.containKey("firstTimeCode"))
            {
                AppDelegate.LogT("not first code");
            }
            else
            {

                // Seeding writes only to the database. modelArrayList is still the empty list from
                // above when this block ends.
                modelArrayList.clear();
                // The four seeding calls must finish before the category branches below. On this
                // very first run, categories 1, 2, 3 and 5 read back through IU_DataBase right
                // after them.
                setMechanicalData();
                setPlumbingData();
                // Its rows go through insertIMCCodeRequirements, and FetchIMCCodeList is called in
                // the category 5 branch.
                setUMCData();
                setProcessData();

                ((MainActivity) getActivity()).ExportSDCard();
                AppDelegate.LogT("first code");
                // Written only after seeding and the ExportSDCard call. If either throws, the key
                // stays absent and the next visit with arguments seeds again.
                prefs.putBooleanValue("firstTimeCode",false);
            }
            // Categories 1 to 3 carry literal titles and read from the database. Category 5 also
            // reads from the database. Categories 4, 6 and 7 build their rows in memory. Any other
            // value, 0 included, lands in the final else.
            if (cat_pos==1)
            {
                // Replaces the empty list from above with the list the database call returns. Its
                // size is logged a few lines down.
                modelArrayList=iu_dataBase.FetchPlumbingCodeList();
                // Categories 1, 5, 6 and 7 store MEDIA, while 2, 3 and 4 store MEDIUM, always
                // under the same prefs key MEDIA.
                mediaValue="MEDIA";
                txt_project.setText("PLUMBING REQUIREMENTS");
                txt_disclaimer.setVisibility(View.GONE);
                prefs.putTempStringValue("MEDIA",mediaValue);
                img_pdf.setVisibility(View.GONE);
                AppDelegate.LogT("size of plumbing data is "+modelArrayList.size());
            }
            else if (cat_pos==2)
            {
                // The fetched list replaces modelArrayList. On a first run, setMechanicalData has
                // just written through insertMechanicalCodeRequirements.
                modelArrayList=iu_dataBase.FetchMechanicalCodeList();
                mediaValue="MEDIUM";
                txt_project.setText("MECHANICAL REQUIREMENTS");
                prefs.putTempStringValue("MEDIA",mediaValue);
                txt_disclaimer.setVisibility(View.GONE);
                img_pdf.setVisibility(View.GONE);
                AppDelegate.LogT("size of mechanical data is "+modelArrayList.size());
            }
            else if (cat_pos==3)
            {
                // Same pattern as categories 1 and 2: a fetched list, a literal title, the
                // disclaimer hidden and no PDF icon. Unlike those two, no size is logged.
                modelArrayList=iu_dataBase.FetchProcessCodeList();
                mediaValue="MEDIUM";
                txt_project.setText("PROCESS PIPING REQUIREMENTS");
                prefs.putTempStringValue("MEDIA",mediaValue);
                img_pdf.setVisibility(View.GONE);
                txt_disclaimer.setVisibility(View.GONE);
            }
            else if (cat_pos==4)
            {
                // Category 4 does not touch the database. setUPCData at the end of this branch
                // swaps in a list of its own.
                mediaValue="MEDIUM";
                txt_project.setText(R.string.upc_requirements);
                txt_disclaimer.setVisibility(View.VISIBLE);
                txt_disclaimer.setText(getString(R.string.plumbing_disclaimer));
                prefs.putTempStringValue("MEDIA",mediaValue);
                img_pdf.setVisibility(View.VISIBLE);
                // Runs after the title and disclaimer are set. The rows do not depend on those;
                // they only need to be in place before the adapter is built after the branch.
                setUPCData();
            }
            else if (cat_pos==5)
            {
                mediaValue="MEDIA";
                txt_project.setText(R.string.umc_requirements);
                prefs.putTempStringValue("MEDIA",mediaValue);
                txt_disclaimer.setVisibility(View.VISIBLE);
                txt_disclaimer.setText(getString(R.string.mechanical_disclaimer));
                // Category 5 sets MEDIA and the mechanical disclaimer, and reads through
                // FetchIMCCodeList. On a first run, those rows were written by setUMCData.
                modelArrayList=iu_dataBase.FetchIMCCodeList();
                img_pdf.setVisibility(View.VISIBLE);
            }
            else if (cat_pos==6)
            {
                mediaValue="MEDIA";
                txt_project.setText(R.string.imc_requirements);
                prefs.putTempStringValue("MEDIA",mediaValue);
                txt_disclaimer.setVisibility(View.VISIBLE);
                txt_disclaimer.setText(getString(R.string.imc_disclaimer));
                // setIMCData appends to the list created at the top of this method instead of
                // making a new one. That list is empty here because seeding never adds to it, so
                // the result holds exactly the 25 rows setIMCData adds.
                setIMCData();
                img_pdf.setVisibility(View.VISIBLE);
            }
            else if (cat_pos==7)
            {
                mediaValue="MEDIA";
                txt_project.setText(R.string.ipc_requirements);
                prefs.putTempStringValue("MEDIA",mediaValue);
                txt_disclaimer.setVisibility(View.VISIBLE);
                // Category 7 shows the same imc_disclaimer string as category 6.
                txt_disclaimer.setText(getString(R.string.imc_disclaimer));
                // setIPCData replaces modelArrayList with a new list holding its 18 rows.
                setIPCData();
                img_pdf.setVisibility(View.VISIBLE);
            }
            else
            {
                // Any other value, including the 0 from a missing key, leaves the empty list and
                // the layout's own title, disclaimer and icon visibility. No MEDIA value is stored
                // in that case.
                AppDelegate.LogT("cat pos in else "+cat_pos);
            }
        }
        else
        {
            // With no arguments, cat_pos and isFromDuplicate stay 0 and the list stays empty, so
            // there is nothing to tap.
            AppDelegate.LogT("bundle is null in code requirements ");
        }

        list_code=view.findViewById(R.id.list_code);



        // Built only after the branch has settled modelArrayList. The listener below reads the
        // same field, so a shown position and a read position match as long as the field is not
        // reassigned later.
        adapter=new CodeRequirementAdapter(getActivity(),modelArrayList);
        list_code.setAdapter(adapter);

        // A tap stores the row in prefs and closes this screen. The choice is not passed back any
        // other way.
        list_code.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position indexes the list the adapter shows. For category 6, tapping position 3
                // returns the fourth row setIMCData added, the new-branches fuel gas entry.
                model=modelArrayList.get(position);
                AppDelegate.LogT("model is "+isFromDuplicate);
                // A value of 1 selects the duplicate slot. A 0, or any other value, falls to the
                // normal slot.
                if (isFromDuplicate==1)
                {
                    prefs.setDuplicateCodeRequirementModel(model);
                }
                else
                {
                    prefs.setCodeRequirementModel(model);
                }

                // Pops the top entry of the activity's back stack. The tap therefore returns to
                // the previous screen only if this fragment was added as that top entry.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

    }
    /**
     * Seeds 29 fixed rows with one insertMechanicalCodeRequirements call each. It is called only
     * from the first-time block of initView and adds nothing to modelArrayList.
     */
    private void setMechanicalData(){
        // Each row gets a new model, so no insert call is handed an object that a later row then
        // overwrites.
        codeRequirementModel=new CodeRequirementModel();
        // The embedded newline is part of the stored system text and is kept as a line break.
        codeRequirementModel.setSystem("RESIDENTIAL  FUEL GAS \n( BLK OR GALV. THREADED)");
        codeRequirementModel.setCode("PER-FACILITY");
        codeRequirementModel.setMedium("INERT GAS");
        codeRequirementModel.setPressure("10 PSI");
        codeRequirementModel.setDuration("15 MINUTES");
        iu_dataBase.insertMechanicalCodeRequirements(codeRequirementModel);

        // Each block sets all five fields (system, code, medium, pressure and duration) before its
        // insert call. Every later block follows the same shape.
        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("COMMERCIAL GAS\n( BLK OR GALV. WELDED)");
        codeRequirementModel.setCode("PER-FACILITY");
        codeRequirementModel.setMedium("INERT GAS");
        codeRequirementModel.setPressure("60 PSI");
        codeRequirementModel.setDuration("NOT LESS THAN 30 MINUTES");
        iu_dataBase.insertMechanicalCodeRequirements(codeRequirementModel);

        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("UNIVERSITY STD.  GAS \n( WELDED /THREADED)");
        codeRequirementModel.setCode("BY UNIVERSITY");
        codeRequirementModel.setMedium("INERT GAS");
        codeRequirementModel.setPressure("60 PSI");
        codeRequirementModel.setDuration("4 HOURS  MINIMUM");
        iu_dataBase.insertMechanicalCodeRequirements(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("ALL GAS\n( BLK OR GALV. WELDED/THREADED)");
        codeRequirementModel.setCode("PER--ADMIN AUTHORITY -  (REPAIRS AND BRANCH LINES)");
        codeRequirementModel.setMedium("NONCORROSIVE LEAK DETECTING FLUID");
        codeRequirementModel.setPressure("SOAP-TEST (TAKE PIC OF TEST)");
        codeRequirementModel.setDuration("ADMINISTRATIVE AUTHORITY-DETERMINED");
        iu_dataBase.insertMechanicalCodeRequirements(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("RESIDENTIAL HYDRONIC HEATING WATER \n(PEX-RADIENT)");
        codeRequirementModel.setCode("PER-FACILITY");
        codeRequirementModel.setMedium("WATER");
        codeRequirementModel.setPressure("HYDROSTATIC -1-1/2 XTHE WORKING PRESURE NOT LESS THAN 100 PSI");
        codeRequirementModel.setDuration("15  MINUTES");
        iu_dataBase.insertMechanicalCodeRequirements(codeRequirementModel);


        // This row and the next one share system, medium and pressure text. They differ only in
        // code and duration (15 minutes versus 4 hours), so system text alone does not identify a
        // row.
        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("COMMERCIAL HYDRONIC HEATING WATER \n(WELDED STEEL/COPPER)");
        codeRequirementModel.setCode("PER-FACILITY");
        codeRequirementModel.setMedium("WATER");
        codeRequirementModel.setPressure("HYDROSTATIC -1-1/2 XTHE WORKING PRESSURE NOT LESS THAN 100 PSI");
        codeRequirementModel.setDuration("15 MINUTES");
        iu_dataBase.insertMechanicalCodeRequirements(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("COMMERCIAL HYDRONIC HEATING WATER \n(WELDED STEEL/COPPER)");
        codeRequirementModel.setCode("PER-CONTRACTOR");
        codeRequirementModel.setMedium("WATER");
        codeRequirementModel.setPressure("HYDROSTATIC -1-1/2 XTHE WORKING PRESSURE NOT LESS THAN 100 PSI");
        codeRequirementModel.setDuration("4 HOURS");
        iu_dataBase.insertMechanicalCodeRequirements(codeRequirementModel);


        // The university-standard rows state the longest hold in this group: 150 PSI hydrostatic
        // for 24 hours, against 15 minutes for the facility rows above.
        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("UNIVERSITY STD. HYDRONIC HEATING WATER (WELDED STEEL/COPPER)");
        codeRequirementModel.setCode("BY UNIVERSITY");
        codeRequirementModel.setMedium("WATER");
        codeRequirementModel.setPressure("WATER 150 PSI HYDROSTATIC");
        codeRequirementModel.setDuration("24 HOURS");
        iu_dataBase.insertMechanicalCodeRequirements(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("ALL HYDRONIC HEATING WATER \n(WELDED STEEL/L-COPPER/PEX)");
        codeRequirementModel.setCode("PER--ADMIN AUTHORITY");
        codeRequirementModel.setMedium("AIR OR WATER  ( WATER ONLY  PVC/PEX)");
        codeRequirementModel.setPressure("WORKING PRESSURE NOT LESS THAN");
        codeRequirementModel.setDuration("15 MINUTES");
        iu_dataBase.insertMechanicalCodeRequirements(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("RESIDENTIAL HYDRONIC CHILL/COND. WATER (PEX-RADIENT)");
        codeRequirementModel.setCode("PER-FACILITY");
        codeRequirementModel.setMedium("WATER ONLY ( PVC/PEX)");
        codeRequirementModel.setPressure("HYDROSTATIC -1-1/2 XTHE WORKING PRESSURE NOT LESS THAN 100 PSI");
        codeRequirementModel.setDuration("15 MINUTES");
        iu_dataBase.insertMechanicalCodeRequirements(codeRequirementModel);


        // Again two rows share one system text; the per-facility and per-contractor versions
        // differ in medium and duration.
        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("COMMERCIAL  HYDRONIC CHILL/COND. WATER (WELDED STEEL/COPPER)");
        codeRequirementModel.setCode("PER-FACILITY");
        codeRequirementModel.setMedium("AIR OR WATER");
        codeRequirementModel.setPressure("HYDROSTATIC -1-1/2 XTHE WORKING PRESURE NOT LESS THAN 100 PSI");
        codeRequirementModel.setDuration("15  MINUTES");
        iu_dataBase.insertMechanicalCodeRequirements(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("COMMERCIAL  HYDRONIC CHILL/COND. WATER (WELDED STEEL/COPPER)");
        codeRequirementModel.setCode("PER-CONTRACTOR");
        codeRequirementModel.setMedium("WATER");
        codeRequirementModel.setPressure("HYDROSTATIC -1-1/2 XTHE WORKING PRESURE NOT LESS THAN 100 PSI");
        codeRequirementModel.setDuration("4 HOURS");
        iu_dataBase.insertMechanicalCodeRequirements(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("UNIVERSITY STD. HYDRONIC CHILL/COND. WATER (WELDED STEEL/COPPER)");
        codeRequirementModel.setCode("BY UNIVERSITY");
        codeRequirementModel.setMedium("WATER");
        codeRequirementModel.setPressure("WATER 150 PSI HYDROSTATIC");
        codeRequirementModel.setDuration("24 HOURS");
        iu_dataBase.insertMechanicalCodeRequirements(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("ALL HYDRONIC CHILL/COND. WATER \n(WELDED STEEL/L-COPPER/PEX)");
        codeRequirementModel.setCode("PER--ADMIN AUTHORITY");
        codeRequirementModel.setMedium("AIR OR WATER  ( WATER ONLY  PVC/PEX)");
        codeRequirementModel.setPressure("WORKING PRESSURE NOT LESS THAN");
        codeRequirementModel.setDuration("15 MINUTES");
        iu_dataBase.insertMechanicalCodeRequirements(codeRequirementModel);

        // For this row, medium, pressure and duration all defer to the same text rather than
        // stating values.
        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("BOILERS ,  WATER HEATERS \nAND PRESSURE  VESSELS");
        codeRequirementModel.setCode("PER--ADMIN AUTHORITY");
        codeRequirementModel.setMedium("ASME OR MANUFACTURER");
        codeRequirementModel.setPressure("ASME OR MANUFACTURER");
        codeRequirementModel.setDuration("ASME OR MANUFACTURER");
        iu_dataBase.insertMechanicalCodeRequirements(codeRequirementModel);


        // From here to the end, the refrigeration rows come in pairs: a nitrogen pressure test,
        // then a vacuum test for the same piping.
        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION \n(L-COPPER/BRAZED) P-TEST");
        codeRequirementModel.setCode("PER-FACILITY OR UNIVERSITY");
        codeRequirementModel.setMedium("NITROGEN");
        codeRequirementModel.setPressure("MANUFACTURERS OR NOT LESS THAN LOW PRESSURE SIDE");
        codeRequirementModel.setDuration("24 HOURS");
        iu_dataBase.insertMechanicalCodeRequirements(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION  \n(L-COPPER/BRAZED/ALUMINUM) VAC-TEST");
        codeRequirementModel.setCode("PER-FACILITY OR UNIVERSITY");
        codeRequirementModel.setMedium("VACUUM");

        // Pressure is free text listing three vacuum levels in micron. Nothing in this fragment
        // parses it.
        codeRequirementModel.setPressure("1100 MICRON/500 MICRON/200");
        codeRequirementModel.setDuration("1.5 HOURS TOTAL /.5 HOURS EACH PULLDOWN");
        iu_dataBase.insertMechanicalCodeRequirements(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION MULTI ZONE DX \n(L-COPPER/BRAZED/R410A) P-TEST");
        codeRequirementModel.setCode("BY CONTRACTOR");
        codeRequirementModel.setMedium("NITROGEN");
        // Pressure keeps both PSI and bar in one string, such as 600 PSI / 41.3 bar, because the
        // setters take text rather than numbers.
        codeRequirementModel.setPressure("600 PSI / 41.3 bar");
        codeRequirementModel.setDuration("24 HOURS");
        iu_dataBase.insertMechanicalCodeRequirements(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION MULTI ZONE DX  \n(L-COPPER/BRAZED/ALUMINUM) VAC-TEST");
        codeRequirementModel.setCode("BY CONTRACTOR");
        codeRequirementModel.setMedium("VACUUM");
        codeRequirementModel.setPressure("1100 MICRON/500 MICRON/200 MICRON(3-PIC'S)");
        codeRequirementModel.setDuration("1.5 HOURS TOTAL /.5 HOURS EACH PULLDOWN");
        iu_dataBase.insertMechanicalCodeRequirements(codeRequirementModel);



        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION  CONVENTIONAL DX \n(L-COPPER/BRAZED/R410A) P-TEST");
        codeRequirementModel.setCode("BY-CONTRACTOR");
        codeRequirementModel.setMedium("NITROGEN");
        codeRequirementModel.setPressure("300 PSI /20.6 bar");
        codeRequirementModel.setDuration("24 HOURS");
        iu_dataBase.insertMechanicalCodeRequirements(codeRequirementModel);

        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION CONVENTIONAL DX \n(L-COPPER/BRAZED/ALUMINUM) VAC-TEST");
        codeRequirementModel.setCode("BY-CONTRACTOR");
        codeRequirementModel.setMedium("VACUUM");
        codeRequirementModel.setPressure("1100 MICRON/500 MICRON/200 MICRON(3-PIC'S)");
        codeRequirementModel.setDuration("1.5 HOURS TOTAL /.5 HOURS EACH PULLDOWN");
        iu_dataBase.insertMechanicalCodeRequirements(codeRequirementModel);



        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION DAIKIN REFNET\n(L-COPPER/BRAZED/ALUMINUM) P-TEST");
        codeRequirementModel.setCode("PER- MANUFACTURER");
        codeRequirementModel.setMedium("NITROGEN");
        codeRequirementModel.setPressure("550 PSI / 37.9 bar");
        codeRequirementModel.setDuration("24 HOURS");
        iu_dataBase.insertMechanicalCodeRequirements(codeRequirementModel);



        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION DAIKIN REFNET\n(L-COPPER/BRAZED/ALUMINUM) VAC-TEST");
        codeRequirementModel.setCode("TRIPLE EVACUATION  OR  PER-  MANUFACTURER");
        codeRequirementModel.setMedium("VACUUM");
        codeRequirementModel.setPressure("1100 MICRON/500 MICRON/200-500 MICRON(3-PIC'S)");
        // The duration describes its schedule in words (3 hours total, pulldowns of .67 hours
        // each, a one-hour hold on the last) and is stored as one string.
        codeRequirementModel.setDuration("3 HOURS TOTAL /.67 HOURS EACH PULLDOWN/HOLD FOR 1  HOUR LAST PULLDOWN ");
        iu_dataBase.insertMechanicalCodeRequirements(codeRequirementModel);



        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION MITTSUBISHI \n(L-COPPER/BRAZED) P-TEST");
        codeRequirementModel.setCode("PER- MANUFACTURER");
        codeRequirementModel.setMedium("NITROGEN");
        codeRequirementModel.setPressure("520 PSI / 35.8 bar");
        codeRequirementModel.setDuration("24 HOURS");
        iu_dataBase.insertMechanicalCodeRequirements(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION MITTSUBISHI \n(L-COPPER/BRAZED) VAC-TEST");
        codeRequirementModel.setCode("TRIPLE EVACUATION  OR  PER-  MANUFACTURER");
        codeRequirementModel.setMedium("VACUUM");
        codeRequirementModel.setPressure("1100 MICRON/500 MICRON/200 MICRON(3-PIC'S)");
        codeRequirementModel.setDuration("1.5 HOURS TOTAL /.5 HOURS EACH PULLDOWN");
        iu_dataBase.insertMechanicalCodeRequirements(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION CARRIER-TOSHIBA \n(L-COPPER/BRAZED) P-TEST");
        codeRequirementModel.setCode("PER- MANUFACTURER");
        codeRequirementModel.setMedium("NITROGEN");
        codeRequirementModel.setPressure("540 PSI / 37.2 bar");
        codeRequirementModel.setDuration("24 HOURS");
        iu_dataBase.insertMechanicalCodeRequirements(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION CARRIER-TOSHIBA \n(L-COPPER/BRAZED) VAC-TEST");
        codeRequirementModel.setCode("TRIPLE EVACUATION  OR  PER-  MANUFACTURER");
        codeRequirementModel.setMedium("VACUUM");
        codeRequirementModel.setPressure("1100 MICRON/500 MICRON/200 MICRON(3-PIC'S)");
        codeRequirementModel.setDuration("1.5 HOURS TOTAL /.5 HOURS EACH PULLDOWN");
        iu_dataBase.insertMechanicalCodeRequirements(codeRequirementModel);



        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION \nTRANE (L-COPPER/BRAZED) P-TEST");
        codeRequirementModel.setCode("PER- MANUFACTURER");
        codeRequirementModel.setMedium("NITROGEN");
        codeRequirementModel.setPressure("NOT LESS THAN 145 PSI/9.99 bar NO MORE THAN  594 PSI/40.9 bar");
        codeRequirementModel.setDuration("24 HOURS");
        iu_dataBase.insertMechanicalCodeRequirements(codeRequirementModel);


        // Last of the 29 rows inserted by this method.
        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION \nTRANE (L-COPPER/BRAZED) VAC-TEST");
        codeRequirementModel.setCode("TRIPLE EVACUATION  OR  PER-  MANUFACTURER");
        codeRequirementModel.setMedium("VACUUM");
        codeRequirementModel.setPressure("750 MICRON/500 MICRON/200 MICRON(3-PIC'S)");
        codeRequirementModel.setDuration("2.83  HOURS TOTAL /.08 IST & 2ND PULLDOWNS/ .25  3RD PULLDOWN/HOLD FOR 2.5 HOURS LAST PULLDOWN");
        iu_dataBase.insertMechanicalCodeRequirements(codeRequirementModel);


    }

    /**
     * Seeds 15 fixed rows through insertPlumbingCodeRequirements. It runs only in the first-time
     * block of initView, and category 1 later reads through FetchPlumbingCodeList.
     */
    private void setPlumbingData()
    {

        // Rows come in pairs with the same test values, differing in who the code text names (BY
        // UNIVERSITY versus PER FACILITY) for each system.
        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("RESIDENTIAL  FUEL GAS \n( BLK OR GALV. THREADED)");
        // The escaped quote puts an inch mark into the code text.
        codeRequirementModel.setCode("BY UNIVERSITY  (UNDER 14\" WATER COLUMN)");
        codeRequirementModel.setMedium("INERT GAS");
        codeRequirementModel.setPressure("10 PSI");
        codeRequirementModel.setDuration("15 MINUTES");
        iu_dataBase.insertPlumbingCodeRequirements(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("RESIDENTIAL  FUEL GAS \n( BLK OR GALV. THREADED)");
        codeRequirementModel.setCode("PER FACILITY  (UNDER 14\" WATER COLUMN)");
        codeRequirementModel.setMedium("INERT GAS");
        codeRequirementModel.setPressure("10 PSI");
        codeRequirementModel.setDuration("15 MINUTES");
        iu_dataBase.insertPlumbingCodeRequirements(codeRequirementModel);

        // The commercial fuel gas pair repeats 60 PSI and the same duration text, and differs only
        // in the code text.
        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("COMMERCIAL FUEL GAS\n( BLK OR GALV. WELDED/CCST)");
        codeRequirementModel.setCode("BY UNIVERSITY  (OVER 14\" WATER COLUMN)");
        codeRequirementModel.setMedium("INERT GAS");
        codeRequirementModel.setPressure("60 PSI");
        codeRequirementModel.setDuration("4 HOURS NOT LESS THAN 30 MINUTES");
        iu_dataBase.insertPlumbingCodeRequirements(codeRequirementModel);

        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("COMMERCIAL FUEL GAS\n( BLK OR GALV. WELDED/CCST)");
        codeRequirementModel.setCode("PER FACILITY  (OVER 14\" WATER COLUMN)");
        codeRequirementModel.setMedium("INERT GAS");
        codeRequirementModel.setPressure("60 PSI");
        codeRequirementModel.setDuration("4 HOURS NOT LESS THAN 30 MINUTES");
        iu_dataBase.insertPlumbingCodeRequirements(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("UNIVERSITY STD. FUEL  GAS \n( WELDED /THREADED)");
        codeRequirementModel.setCode("BY UNIVERSITY");
        codeRequirementModel.setMedium("INERT GAS");
        codeRequirementModel.setPressure("60 PSI");
        codeRequirementModel.setDuration("4 HOURS  MINIMUM");
        iu_dataBase.insertPlumbingCodeRequirements(codeRequirementModel);

        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("RESIDENTIAL DOMESTIC WATER \n(M-COPPER/PEX)");
        codeRequirementModel.setCode("BY UNIVERSITY");
        codeRequirementModel.setMedium("AIR OR WATER (WATER ONLY PVC/PEX)");
        codeRequirementModel.setPressure("WORKING PRESSURE OR NO LESS THAN 50 PSI");
        codeRequirementModel.setDuration("15 MINUTES");
        iu_dataBase.insertPlumbingCodeRequirements(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("COMMERCIAL DOMESTIC WATER \n(L-COPPER ONLY)");
        codeRequirementModel.setCode("PER FACILITY");
        codeRequirementModel.setMedium("AIR OR WATER");
        codeRequirementModel.setPressure("WORKING PRESSURE OR NO LESS THAN 50 PSI");
        codeRequirementModel.setDuration("15 MINUTES");
        iu_dataBase.insertPlumbingCodeRequirements(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("COMMERCIAL DOMESTIC WATER \n(L-COPPER ONLY)");
        codeRequirementModel.setCode("BY UNIVERSITY");
        codeRequirementModel.setMedium("AIR OR WATER");
        codeRequirementModel.setPressure("WORKING PRESSURE OR NO LESS THAN 50 PSI");
        codeRequirementModel.setDuration("15 MINUTES");
        iu_dataBase.insertPlumbingCodeRequirements(codeRequirementModel);


        // Medium and pressure each hold two alternatives in one field: water at 150 PSI
        // hydrostatic, or air at 100 PSI.
        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("UNIVERSITY STD.  DOMESTIC WATER \n(L-COPPER ONLY)");
        codeRequirementModel.setCode("BY UNIVERSITY");
        codeRequirementModel.setMedium("WATER (AIR SMALL SYSTEM OR ADD ON)");
        codeRequirementModel.setPressure("WATER 150 PSI HYDROSTATIC (AIR 100 PSI)");
        codeRequirementModel.setDuration("24 HOURS");
        iu_dataBase.insertPlumbingCodeRequirements(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("COMMERCIAL SANITARY WASTE \n( CAST IRON )");
        codeRequirementModel.setCode("PER FACILITY");
        codeRequirementModel.setMedium("WATER OR AIR ");
        codeRequirementModel.setPressure("5 PSI OR 10' HEAD");
        codeRequirementModel.setDuration("15  MINUTES");
        iu_dataBase.insertPlumbingCodeRequirements(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("UNIVERSITY SANITARY WASTE \n( CAST IRON )");
        codeRequirementModel.setCode("BY UNIVERSITY");
        codeRequirementModel.setMedium("WATER OR AIR");
        codeRequirementModel.setPressure("5 PSI OR 10' HEAD");
        codeRequirementModel.setDuration("15  MINUTES");
        iu_dataBase.insertPlumbingCodeRequirements(codeRequirementModel);


        // The lab waste rows allow water only, and ask for a photo of the water level as part of
        // the pressure text.
        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("UNIVERSITY  LAB WASTE \n( SPECIALTY-PVC)");
        codeRequirementModel.setCode("BY UNIVERSITY");
        codeRequirementModel.setMedium("WATER ONLY");
        codeRequirementModel.setPressure("10' HEAD (TAKE PIC. OF WATER LEVEL)");
        codeRequirementModel.setDuration("15  MINUTES");
        iu_dataBase.insertPlumbingCodeRequirements(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("COMMERCIAL  LAB WASTE \n( SPECIALTY-PVC)");
        codeRequirementModel.setCode("PER FACILITY");
        codeRequirementModel.setMedium("WATER ONLY");
        codeRequirementModel.setPressure("10' HEAD (TAKE PIC. OF WATER LEVEL)");
        codeRequirementModel.setDuration("15  MINUTES");
        iu_dataBase.insertPlumbingCodeRequirements(codeRequirementModel);

        // The sprinkler rows share 200 PSI hydrostatic. The university row holds twice as long as
        // this one: 4 hours against 2.
        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("COMMERCIAL  SPRINKLERS \n(STEEL/COPPER)");
        codeRequirementModel.setCode("PER FACILITY");
        codeRequirementModel.setMedium("WATER ONLY");
        codeRequirementModel.setPressure("WATER 200 PSI HYDROSTATIC");
        codeRequirementModel.setDuration("2 HOURS");
        iu_dataBase.insertPlumbingCodeRequirements(codeRequirementModel);

        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("UNIVERSITY STD.  SPRINKLERS \n(STEEL/COPPER)");
        codeRequirementModel.setCode("BY UNIVERSITY");
        codeRequirementModel.setMedium("WATER ONLY");
        codeRequirementModel.setPressure("WATER 200 PSI HYDROSTATIC");
        codeRequirementModel.setDuration("4 HOURS");
        iu_dataBase.insertPlumbingCodeRequirements(codeRequirementModel);
    }

    /**
     * Seeds 15 fixed rows through insertProcessCodeRequirements. It runs only in the first-time
     * block of initView, and category 3 reads through FetchProcessCodeList.
     */
    private void setProcessData(){

        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("PROCESS FUEL GAS\n( BLK OR GALV. WELDED)");
        codeRequirementModel.setCode("BY- FACILITY  (OVER 14\"WATER COLUMN)");
        codeRequirementModel.setMedium("AIR ,CO2, OR NITROGEN");
        codeRequirementModel.setPressure("60 PSI");
        codeRequirementModel.setDuration("NOT LESS THAN 30 MINUTES");
        iu_dataBase.insertProcessCodeRequirements(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("FACILITY  STD.  GAS \n( WELDED /THREADED)");
        codeRequirementModel.setCode("BY FACILITY");
        codeRequirementModel.setMedium("INERT GAS");
        codeRequirementModel.setPressure("60 PSI");
        codeRequirementModel.setDuration("4 HOURS  MINIMUM");
        iu_dataBase.insertProcessCodeRequirements(codeRequirementModel);

        // A soap-test row: its pressure and duration fields hold instructions rather than values.
        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("ALL GAS\n( BLK OR GALV. WELDED/THREADED)");
        codeRequirementModel.setCode("BY-FACILITY-REPAIRS AND BRANCH LINES");
        codeRequirementModel.setMedium("NONCORROSIVE LEAK DETECTING FLUID");
        codeRequirementModel.setPressure("SOAP-TEST (TAKE PIC OF TEST)");
        codeRequirementModel.setDuration("ADMINISTRATIVE AUTHORITY-DETERMINED");
        iu_dataBase.insertProcessCodeRequirements(codeRequirementModel);

        // The pressure text applies 1-1/2 times working pressure with a 100 PSI floor. Read that
        // way, 80 PSI working gives 120 PSI and 50 PSI working stays at 100. Nothing here computes
        // it.
        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("PROCESS HYDRONIC HEATING WATER \n(WELDED STEEL/COPPER)");
        codeRequirementModel.setCode("BY FACILITY");
        codeRequirementModel.setMedium("AIR OR WATER");
        codeRequirementModel.setPressure("1-1/2 X THE WORKING PRESSURE NOT LESS THAN 100 PSI");
        codeRequirementModel.setDuration("30  MINUTES");
        iu_dataBase.insertProcessCodeRequirements(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("FACILITY  STD. PROCESS HEATING WATER \n(WELDED STEEL/COPPER)");
        codeRequirementModel.setCode("BY FACILITY");
        codeRequirementModel.setMedium("WATER");
        codeRequirementModel.setPressure("WATER 150 PSI HYDROSTATIC");
        codeRequirementModel.setDuration("24 HOURS");
        iu_dataBase.insertProcessCodeRequirements(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("ALL PROCESS HEATING WATER \n(WELDED STEEL/L-COPPER/PEX)");
        codeRequirementModel.setCode("PER-ADMIASTRATIVE  AUTHORITY EMBEDDED PIPING(CONCRETE)");
        codeRequirementModel.setMedium("AIR OR WATER  ( WATER ONLY  PVC/PEX)");
        codeRequirementModel.setPressure("1-1/2 XTHE WORKING PRESSURE NOT LESS THAN 100 PSI");
        codeRequirementModel.setDuration("30  MINUTES");
        iu_dataBase.insertProcessCodeRequirements(codeRequirementModel);



        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("COMMERCIAL  HYDRONIC CHILL/ COOLING. WATER (WELDED STEEL/COPPER)");
        codeRequirementModel.setCode("BY FACILITY");
        codeRequirementModel.setMedium("AIR OR WATER");
        codeRequirementModel.setPressure("1-1/2 XTHE WORKING PRESSURE NOT LESS THAN 100 PSI");
        codeRequirementModel.setDuration("30  MINUTES");
        iu_dataBase.insertProcessCodeRequirements(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("FACILITY  STD. PROCESS CHILL/COOLING. WATER (WELDED STEEL/COPPER)");
        codeRequirementModel.setCode("BY FACILITY");
        codeRequirementModel.setMedium("WATER");
        codeRequirementModel.setPressure("WATER 150 PSI HYDROSTATIC");
        codeRequirementModel.setDuration("24 HOURS");
        iu_dataBase.insertProcessCodeRequirements(codeRequirementModel);



        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("ALL PROCESS CHILL /COOLING. WATER \n(WELDED STEEL/L-COPPER/PEX)");
        codeRequirementModel.setCode("PER-ADMIASTRATIVE  AUTHORITY EMBEDDED PIPING(CONCRETE)");
        codeRequirementModel.setMedium("AIR OR WATER  ( WATER ONLY  PVC/PEX)");
        codeRequirementModel.setPressure("1-1/2 XTHE WORKING PRESSURE NOT LESS THAN 100 PSI");
        codeRequirementModel.setDuration("30  MINUTES");
        iu_dataBase.insertProcessCodeRequirements(codeRequirementModel);

        // This row and the three below share 150 PSI for 24 hours, and differ in system text and
        // medium.
        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("FACILITY  STD. PROCESS  NITROGEN \n(WELDED STAINLESS STEEL/L-COPPER BRZ.)");
        codeRequirementModel.setCode("BY FACILITY");
        codeRequirementModel.setMedium("NITROGEN/HIGH PURITY ARGON");
        codeRequirementModel.setPressure("150 PSI");
        codeRequirementModel.setDuration("24 HOURS");
        iu_dataBase.insertProcessCodeRequirements(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("FACILITY  STD. PROCESS  CDA  \n(WELDED STAINLESS STEEL/L-COPPER BRZ.)");
        codeRequirementModel.setCode("BY FACILITY");
        codeRequirementModel.setMedium("NITROGEN/HIGH PURITY ARGON");
        codeRequirementModel.setPressure("150 PSI");
        codeRequirementModel.setDuration("24 HOURS");
        iu_dataBase.insertProcessCodeRequirements(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem(" FACILITY  STD. PROCESS  VACUUM  \n(WELDED STAINLESS STEEL/L-COPPER BRZ.)");
        codeRequirementModel.setCode("BY FACILITY");
        codeRequirementModel.setMedium("NITROGEN/AIR");
        codeRequirementModel.setPressure("150 PSI");
        codeRequirementModel.setDuration("24 HOURS");
        iu_dataBase.insertProcessCodeRequirements(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("FACILITY  STD.  INERT GAS \n(WELDED STAINLESS STEEL/L-COPPER BRZ.)");
        codeRequirementModel.setCode("BY FACILITY");
        codeRequirementModel.setMedium("NITROGEN/AIR");
        codeRequirementModel.setPressure("150 PSI");
        codeRequirementModel.setDuration("24 HOURS");
        iu_dataBase.insertProcessCodeRequirements(codeRequirementModel);


        // The two toxic gas rows share one system text: a pressure pre-test with argon, then a
        // helium leak test named in the second row's code text.
        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("FACILITY  STD. PROCESS  TOXIC GAS \n(WELDED STAINLESS STEEL/HASTILLOY.)");
        codeRequirementModel.setCode("BY FACILITY");
        codeRequirementModel.setMedium("HIGH PURITY ARGON");
        codeRequirementModel.setPressure("200 PSI (PRE TEST NOT FINAL)");
        codeRequirementModel.setDuration("24 HOURS (PRE TEST NOT FINAL)");
        iu_dataBase.insertProcessCodeRequirements(codeRequirementModel);



        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("FACILITY  STD. PROCESS  TOXIC GAS \n(WELDED STAINLESS STEEL/HASTILLOY.)");
        codeRequirementModel.setCode("BY FACILITY (HELIUM LEAK TEST)");
        codeRequirementModel.setMedium("HELIUM");
        codeRequirementModel.setPressure("MASS SPECTROMETER(TAKE PIC OF TEST)");
        codeRequirementModel.setDuration("THIRD PARTY TESTING CERTIFIED ,ANALYTICAL PERFORMED AFTER IF REQUIRED");
        iu_dataBase.insertProcessCodeRequirements(codeRequirementModel);

    }

    /**
     * Seeds 24 fixed rows through insertIMCCodeRequirements. It runs only in the first-time block
     * of initView, and category 5 reads through FetchIMCCodeList.
     */
    private void setUMCData(){

        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("RESIDENTIAL  FUEL GAS \n( BLK OR GALV. THREADED)");
        // The code text begins with a numeric reference kept inside the string. Nothing splits it
        // off or checks it.
        codeRequirementModel.setCode("1313.3  (UNDER 14\" WATER COLUMN)");
        codeRequirementModel.setMedium("AIR ,CO2, OR NITROGEN");
        codeRequirementModel.setPressure("10 PSI");
        codeRequirementModel.setDuration("15 MINUTES");
        iu_dataBase.insertIMCCodeRequirements(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("RESIDENTIAL/LIGHT COMMERCIAL  FUEL GAS (CSST)");
        codeRequirementModel.setCode("1313.3  (OVER 14\" WATER COLUMN)");
        codeRequirementModel.setMedium("AIR ,CO2, OR NITROGEN");
        codeRequirementModel.setPressure("30 PSI");
        codeRequirementModel.setDuration("NOT LESS THAN 30 MINUTES");
        iu_dataBase.insertIMCCodeRequirements(codeRequirementModel);

        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("COMMERCIAL GAS\n( BLK OR GALV. WELDED)");
        codeRequirementModel.setCode("1313.3  (OVER 14\" WATER COLUMN)");
        codeRequirementModel.setMedium("AIR ,CO2, OR NITROGEN");
        codeRequirementModel.setPressure("60 PSI");
        codeRequirementModel.setDuration("NOT LESS THAN 30 MINUTES");
        iu_dataBase.insertIMCCodeRequirements(codeRequirementModel);

        // As in the other soap-test rows, pressure and duration hold instructions, here asking for
        // a time-dated photo.
        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("ALL GAS\n( BLK OR GALV. WELDED/THREADED)");
        codeRequirementModel.setCode("REPAIRS-ADDS AND BRANCH LINES");
        codeRequirementModel.setMedium("NONCORRSIVE LEAK DETECTING FLUID");
        codeRequirementModel.setPressure("SOAP-TEST (TAKE TIME DATED PIC OF TEST)");
        codeRequirementModel.setDuration("AUTHORITY HAVING JURISDICTION-DETERMINED");
        iu_dataBase.insertIMCCodeRequirements(codeRequirementModel);



        // The hydronic rows below all state 1-1/2 times working pressure with a 100 PSI floor and
        // a 30 minute hold. They differ in system, code and medium text.
        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("RESIDENTIAL HYDRONIC HEATING WATER \n(PEX-RADIENT)");
        codeRequirementModel.setCode("1205.2 PRESSURE TESTING");
        codeRequirementModel.setMedium("WATER ONLY ( PVC/PEX)");
        codeRequirementModel.setPressure("1-1/2 XTHE WORKING PRESURE NOT LESS THAN 100 PSI");
        codeRequirementModel.setDuration("30 MINUTES");
        iu_dataBase.insertIMCCodeRequirements(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("COMMERCIAL  HYDRONIC HEATING WATER \n(WELDED STEEL/COPPER)");
        codeRequirementModel.setCode("1205.2 PRESSURE TESTING");
        codeRequirementModel.setMedium("AIR OR WATER");
        codeRequirementModel.setPressure("1-1/2 XTHE WORKING PRESURE NOT LESS THAN 100 PSI");
        codeRequirementModel.setDuration("30 MINUTES");
        iu_dataBase.insertIMCCodeRequirements(codeRequirementModel);



        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("ALL HYDRONIC HEATING WATER \n(WELDED STEEL/L-COPPER/PEX)");
        codeRequirementModel.setCode("1221.2 EMBEDDED PIPING(CONCRETE)");
        codeRequirementModel.setMedium("AIR OR WATER  ( WATER ONLY  PVC/PEX)");
        codeRequirementModel.setPressure("1-1/2 XTHE WORKING PRESURE NOT LESS THAN 100 PSI");
        codeRequirementModel.setDuration("30 MINUTES");
        iu_dataBase.insertIMCCodeRequirements(codeRequirementModel);



        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("RESIDENTIAL HYDRONIC CHILL/COND. WATER (PEX-RADIENT)");
        codeRequirementModel.setCode("1205.2 PRESSURE TESTING");
        codeRequirementModel.setMedium("WATER ONLY ( PVC/PEX)");
        codeRequirementModel.setPressure("1-1/2 XTHE WORKING PRESURE NOT LESS THAN 100 PSI");
        codeRequirementModel.setDuration("30 MINUTES");
        iu_dataBase.insertIMCCodeRequirements(codeRequirementModel);



        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("COMMERCIAL  HYDRONIC CHILL/COND. WATER (WELDED STEEL/COPPER)");
        codeRequirementModel.setCode("1205.2 PRESSURE TESTING");
        codeRequirementModel.setMedium("AIR OR WATER");
        codeRequirementModel.setPressure("1-1/2 XTHE WORKING PRESURE NOT LESS THAN 100 PSI");
        codeRequirementModel.setDuration("30 MINUTES");
        iu_dataBase.insertIMCCodeRequirements(codeRequirementModel);



        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("ALL HYDRONIC CHILL/COND. WATER \n(WELDED STEEL/L-COPPER/PEX)");
        codeRequirementModel.setCode("1221.2 EMBEDDED PIPING(CONCRETE)");
        codeRequirementModel.setMedium("AIR OR WATER  ( WATER ONLY  PVC/PEX)");
        codeRequirementModel.setPressure("1-1/2 XTHE WORKING PRESURE NOT LESS THAN 100 PSI");
        codeRequirementModel.setDuration("30 MINUTES");
        iu_dataBase.insertIMCCodeRequirements(codeRequirementModel);




        // From here, the refrigeration pressure and vacuum pairs return, with declaration text
        // added to each code string.
        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION (L-COPPER/BRAZED) \nP-TEST");
        codeRequirementModel.setCode("1116.2 FIELD TESTS / 1116.4 DECLARATION");
        codeRequirementModel.setMedium("NITROGEN");
        codeRequirementModel.setPressure("MANUFACTURERS OR NOT LESS THAN THE LOW PRESSURE SIDE IN  TABLE 116.2");
        codeRequirementModel.setDuration("24 HOURS");
        iu_dataBase.insertIMCCodeRequirements(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION  \n(L-COPPER/BRAZED/ALUMINUM) VAC-TEST");
        codeRequirementModel.setCode("MANUFACTURER TRIPLE EVACUATION / 1116.4 DECLARATION ");
        codeRequirementModel.setMedium("VACUUM");
        codeRequirementModel.setPressure("1100 MICRON/500 MICRON/200 MICRON(3-PIC'S)");
        codeRequirementModel.setDuration("1.5 HOURS TOTAL /.5 HOURS EACH PULLDOWN");
        iu_dataBase.insertIMCCodeRequirements(codeRequirementModel);




        // Each pair gives the pressure test first and the matching vacuum test second, in the same
        // order as setMechanicalData.
        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION MULTI ZONE DX \n(L-COPPER/BRAZED/R410A) P-TEST");
        codeRequirementModel.setCode("BY CONTRACTOR/ 1116.4 DECLARATION");
        codeRequirementModel.setMedium("NITROGEN");
        codeRequirementModel.setPressure("600 PSI / 41.3 bar");
        codeRequirementModel.setDuration("24 HOURS");
        iu_dataBase.insertIMCCodeRequirements(codeRequirementModel);

        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION MULTI ZONE DX \n(L-COPPER/BRAZED/ALUMINUM) VAC-TEST");
        codeRequirementModel.setCode("BY-CONTRACTOR / 1116.4 DECLARATION");
        codeRequirementModel.setMedium("VACUUM");
        codeRequirementModel.setPressure("1100 MICRON/500 MICRON/200 MICRON(3-PIC'S)");
        codeRequirementModel.setDuration("1.5 HOURS TOTAL /.5 HOURS EACH PULLDOWN");
        iu_dataBase.insertIMCCodeRequirements(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION  CONVENTIONAL DX \n(L-COPPER/BRAZED/R410A) P-TEST");
        codeRequirementModel.setCode("BY CONTRACTOR/ 1116.4 DECLARATION");
        codeRequirementModel.setMedium("NITROGEN");
        codeRequirementModel.setPressure("300 PSI / 20.6 bar");
        codeRequirementModel.setDuration("24 HOURS");
        iu_dataBase.insertIMCCodeRequirements(codeRequirementModel);

        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION CONVENTIONAL DX \n(L-COPPER/BRAZED/ALUMINUM) VAC-TEST");
        codeRequirementModel.setCode("BY-CONTRACTOR / 1116.4 DECLARATION");
        codeRequirementModel.setMedium("VACUUM");
        codeRequirementModel.setPressure("1100 MICRON/500 MICRON/200 MICRON(3-PIC'S)");
        codeRequirementModel.setDuration("1.5 HOURS TOTAL /.5 HOURS EACH PULLDOWN");
        iu_dataBase.insertIMCCodeRequirements(codeRequirementModel);

        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION DAIKIN REFNET \n(L-COPPER/BRAZED/ALUMINUM) P-TEST");
        codeRequirementModel.setCode("MANUFACTURER / 1116.4 DECLARATION");
        codeRequirementModel.setMedium("NITROGEN");
        codeRequirementModel.setPressure("550 PSI / 37.9 bar");
        codeRequirementModel.setDuration("24 HOURS");
        iu_dataBase.insertIMCCodeRequirements(codeRequirementModel);

        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION DAIKIN REFNET \n(L-COPPER/BRAZED/ALUMINUM) VAC-TEST");
        codeRequirementModel.setCode("MANUFACTURER TRIPLE EVACUATION / 1116.4 DECLARATION ");
        codeRequirementModel.setMedium("VACUUM");
        codeRequirementModel.setPressure("1100 MICRON/500 MICRON/200-500 MICRON(3-PIC'S)");
        codeRequirementModel.setDuration("3 HOURS TOTAL /.67 HOURS EACH PULLDOWN/HOLD FOR 1  HOUR LAST PULLDOWN ");
        iu_dataBase.insertIMCCodeRequirements(codeRequirementModel);

        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem(" REFRIGERATION MITTSUBISHI \n(L-COPPER/BRAZED) P-TEST");
        codeRequirementModel.setCode("MANUFACTURER / 1116.4 DECLARATION");
        codeRequirementModel.setMedium("NITROGEN");
        codeRequirementModel.setPressure("520 PSI /35.8 bar");
        codeRequirementModel.setDuration("24 HOURS");
        iu_dataBase.insertIMCCodeRequirements(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION MITTSUBISHI  \n(L-COPPER/BRAZED) VAC-TEST");
        codeRequirementModel.setCode("MANUFACTURER TRIPLE EVACUATION / 1116.4 DECLARATION");
        codeRequirementModel.setMedium("VACUUM");
        codeRequirementModel.setPressure("1000 MICRON/500 MICRON/200 MICRON(3-PIC'S)");
        codeRequirementModel.setDuration("1.5 HOURS TOTAL /.5 HOURS EACH PULLDOWN");
        iu_dataBase.insertIMCCodeRequirements(codeRequirementModel);



        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION CARRIER-TOSHIBA \n(L-COPPER/BRAZED) P-TEST");
        codeRequirementModel.setCode("MANUFACTURER / 1116.4 DECLARATION");
        codeRequirementModel.setMedium("NITROGEN");
        codeRequirementModel.setPressure("540 PSI /  37.2 bar");
        codeRequirementModel.setDuration("24 HOURS");
        iu_dataBase.insertIMCCodeRequirements(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION CARRIER-TOSHIBA \n(L-COPPER/BRAZED) VAC-TEST");
        codeRequirementModel.setCode("MANUFACTURER TRIPLE EVACUATION / 1116.4 DECLARATION ");
        codeRequirementModel.setMedium("VACUUM");
        codeRequirementModel.setPressure("1100 MICRON/500 MICRON/200 MICRON(3-PIC'S)");
        codeRequirementModel.setDuration("1.5 HOURS TOTAL /.5 HOURS EACH PULLDOWN");
        iu_dataBase.insertIMCCodeRequirements(codeRequirementModel);



        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION TRANE \n(L-COPPER/BRAZED) P-TEST");
        codeRequirementModel.setCode("MANUFACTURER / 1116.4 DECLARATION");
        codeRequirementModel.setMedium("NITROGEN");
        codeRequirementModel.setPressure("NOT LESS THAN 145 PSI/9.99 bar NO MORE THAN  594 PSI/40.9 bar");
        codeRequirementModel.setDuration("24 HOURS");
        iu_dataBase.insertIMCCodeRequirements(codeRequirementModel);


        // Last of the 24 rows inserted by this method.
        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION  TRANE \n(L-COPPER/BRAZED) VAC-TEST");
        codeRequirementModel.setCode("MANUFACTURER TRIPLE EVACUATION / 1116.4 DECLARATION");
        codeRequirementModel.setMedium("VACUUM");
        codeRequirementModel.setPressure("750 MICRON/500 MICRON/200 MICRON(3-PIC'S)");
        codeRequirementModel.setDuration("2.83  HOURS TOTAL /.08 IST & 2ND PULLDOWNS/ .25  3RD PULLDOWN/HOLD FOR 2.5 HOURS LAST PULLDOWN");
        iu_dataBase.insertIMCCodeRequirements(codeRequirementModel);




    }
    /**
     * Builds 12 rows in memory on a new list that replaces modelArrayList. Nothing is written to
     * the database, so category 4 rebuilds these rows on every visit.
     */
    private void setUPCData(){
        // A new list rather than appending, so the empty list made earlier in initView is dropped.
        modelArrayList=new ArrayList<>();
        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("RESIDENTIAL  FUEL GAS \n( BLK OR GALV. THREADED)");
        codeRequirementModel.setCode("1213.3 TEST PRESSURE (UNDER 14\" WATER COLUMN)");
        codeRequirementModel.setMedium("AIR ,CO2, OR NITROGEN");
        codeRequirementModel.setPressure("10 PSI");
        codeRequirementModel.setDuration("NOT LESS THAN 15 MINUTES");
        // add stores the object reference. That is why every row starts with a new
        // CodeRequirementModel: reusing one object would make every entry show the last row's
        // values.
        modelArrayList.add(codeRequirementModel);

        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("RESIDENTIAL/ LIGHT COMMERCIAL FUEL GAS (CSST)");
        codeRequirementModel.setCode("1213.3 PRESSURE TEST  (OVER 14\" WATER COLUMN)");
        codeRequirementModel.setMedium("AIR ,CO2, OR NITROGEN");
        codeRequirementModel.setPressure("30 PSI");
        codeRequirementModel.setDuration("NOT LESS THAN 30 MINUTES");
        modelArrayList.add(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("COMMERCIAL FUEL GAS\n( BLK OR GALV. WELDED)");
        codeRequirementModel.setCode("1213.3 PRESSURE TEST  (OVER 14\" WATER COLUMN)");
        codeRequirementModel.setMedium("AIR ,CO2, OR NITROGEN");
        codeRequirementModel.setPressure("60 PSI");
        codeRequirementModel.setDuration("NOT LESS THAN 30 MINUTES");
        modelArrayList.add(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("ALL GAS\n( BLK OR GALV. WELDED/THREADED)");
        codeRequirementModel.setCode("105.0 INSPECTIONS & TESTING/ REPAIRS-ADDS AND BRANCH LINES");
        codeRequirementModel.setMedium("NONCORRSIVE LEAK DETECTING FLUID");
        codeRequirementModel.setPressure("SOAP-TEST (TAKE TIME DATED PIC OF TEST)");
        codeRequirementModel.setDuration("AUTHORITY HAVING JURISDICTION-DETERMINED");
        modelArrayList.add(codeRequirementModel);







        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("RESIDENTIAL DOMESTIC WATER \n(M-COPPER/PEX)");
        codeRequirementModel.setCode("609.4 TESTING");
        codeRequirementModel.setMedium("AIR OR WATER (WATER ONLY PVC/PEX/PLASTICS)");
        codeRequirementModel.setPressure("WORKING PRESSURE OR NO LESS THAN 50 PSI");
        codeRequirementModel.setDuration("NOT LESS THAN 15 MINUTES");
        modelArrayList.add(codeRequirementModel);

        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("COMMERCIAL DOMESTIC WATER \n(L-COPPER ONLY)");
        codeRequirementModel.setCode("609.4 TESTING");
        codeRequirementModel.setMedium("AIR OR WATER");
        codeRequirementModel.setPressure("WORKING PRESSURE OR NO LESS THAN 50 PSI");
        codeRequirementModel.setDuration("NOT LESS THAN 15 MINUTES");
        modelArrayList.add(codeRequirementModel);







        // The sanitary waste rows run residential water-only, then commercial water or air, then a
        // final running test for all systems.
        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("RESIDENTIAL SANITARY WASTE \n(ABS/PVC)");
        codeRequirementModel.setCode("712.0 TESTING / 712.1 MEDIA");
        codeRequirementModel.setMedium("WATER ONLY");
        codeRequirementModel.setPressure("10' HEAD (TAKE PIC. OF WATER LEVEL)");
        codeRequirementModel.setDuration("15 MINUTES");
        modelArrayList.add(codeRequirementModel);

        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("COMMERCIAL SANITARY WASTE \n( CAST IRON/ABS/PVC )");
        codeRequirementModel.setCode("712.0  TESTING/ 712.2 AIR TEST /712.3 WATER TEST");
        codeRequirementModel.setMedium("WATER OR AIR (WATER ONLY FOR ABS/PVC)");
        codeRequirementModel.setPressure("5 PSI OR 10' HEAD");
        codeRequirementModel.setDuration("15  MINUTES");
        modelArrayList.add(codeRequirementModel);




        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("ALL SANITARY WASTE \n( CAST IRON/ABS/PVC/SPECIALTY )");
        codeRequirementModel.setCode("712.0 TESTING / 712.1 MEDIA (FINAL TEST)");
        codeRequirementModel.setMedium("WATER ONLY  (RUN THROUGH TRAPS AND FIXTURES)");
        codeRequirementModel.setPressure("RUNNING TEST( TAKE PIC. OF TEST)");
        codeRequirementModel.setDuration("AUTHORITY HAVING JURISDICTION-DETERMINED");
        modelArrayList.add(codeRequirementModel);







        // The two storm drain rows share one system text. The first is the running test for
        // repairs; the second is the 5 PSI or 10' head test.
        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("ALL  COMMERCIAL STORM DRAIN \n(CAST IRON/ABS /PVC)");
        codeRequirementModel.setCode("EXCEPTIONS(REPAIRS) 1107.2.3/ 105.3");
        codeRequirementModel.setMedium("WATER");
        codeRequirementModel.setPressure("RUNNING TEST( TAKE PIC. OF TEST)");
        codeRequirementModel.setDuration("AUTHORITY HAVING JURISDICTION-DETERMINED");
        modelArrayList.add(codeRequirementModel);

        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("ALL COMMERCIAL STORM DRAIN \n(CAST IRON/ABS /PVC)");
        codeRequirementModel.setCode("1107.2.1 WATER TEST /1107.2.2.AIR TEST ");
        codeRequirementModel.setMedium("WATER OR AIR (WATER ONLY FOR ABS/PVC/PLASTICS)");
        codeRequirementModel.setPressure("5 PSI OR 10' HEAD");
        codeRequirementModel.setDuration("15 MINUTES");
        modelArrayList.add(codeRequirementModel);



        // Last row; the category 4 list ends at 12 entries.
        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("RESIDENTIAL  SPRINKLERS \n(STEEL/PVC/COPPER)");
        codeRequirementModel.setCode("612.7.1 PRE CONCEALMENT INSP.-(8)  609.4 TESTING");
        codeRequirementModel.setMedium("WATER OR AIR (WATER ONLY FOR ABS/PVC/PLASTICS)");
        codeRequirementModel.setPressure("WORKING PRESSURE OR NO LESS THAN 50 PSI");
        codeRequirementModel.setDuration("NOT LESS THAN 15 MINUTES");
        modelArrayList.add(codeRequirementModel);
    }
    /**
     * Appends 25 rows to modelArrayList without creating a new list, so the result depends on what
     * the field holds when called. Called from initView, that is the empty list made at its start.
     */
    private void setIMCData(){

        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("RESIDENTIAL  FUEL OIL\n(BLK OR GALV. THREADED)");
        codeRequirementModel.setCode("1308 TESTING/TESTING REQUIERD 1308.1");
        // All three test fields for this row defer to the same outside reference text.
        codeRequirementModel.setMedium("PER - NFPA-31");
        codeRequirementModel.setPressure("PER - NFPA-31");
        codeRequirementModel.setDuration("PER - NFPA-31");
        modelArrayList.add(codeRequirementModel);

        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("COMMERCIAL FUEL GAS\n(BLK OR GALV. WELDED)");
        codeRequirementModel.setCode("INTERNATIONAL FUEL GAS CODE/406.4.1/ 406.4.2/406.1.6/406.2");
        codeRequirementModel.setMedium("AIR,NITROGEN,CARBON DIOXIDE,OR A INERT GAS");
        // The text sets 1-1/2 times working pressure with a 3 psig floor. Read that way, 10 psig
        // working gives 15 psig, while 1 psig working gives 1.5 and so rises to the floor of 3.
        // Nothing here computes it.
        codeRequirementModel.setPressure("1--1/2TIMES THE WORKING PRESSURE NOT LESS THAN 3PSIG");
        // The duration scales with volume in the text: at half an hour per 500 cubic feet, a 1,500
        // cubic-foot run reads as 1.5 hours, capped at 24 hours.
        codeRequirementModel.setDuration(".5 HOUR EACH 500 CUBIC FEET OF PIPE VOLUME/ LESS THAN 10 CUBIC FEET OR SINGLE FAMILY DWELLING 10 MINUTES NOT TO EXCEED 24 HOURS");
        modelArrayList.add(codeRequirementModel);


        // For repairs and new branches, the duration field carries the soap-test instruction
        // rather than a time span.
        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("COMMERCIAL FUEL GAS\n(BLK OR GALV. WELDED) REPAIRSAND ADDITIONS");
        codeRequirementModel.setCode("INTERNATIONAL FUEL GAS CODE 406.1.2-REPAIRS-ADDITIONS");
        codeRequirementModel.setMedium("NONCORRSIVE LEAK DETECTING FLUID APPLIED EXISTING GAS");
        codeRequirementModel.setPressure("EXISTING LINE PRESSURE");
        codeRequirementModel.setDuration("AUTHORITY HAVING JURISDICTION-DETERMINED SOAP-TEST \n(TAKE TIME DATED PIC OF TEST)");
        modelArrayList.add(codeRequirementModel);

        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("COMMERCIAL FUEL GAS\n(BLK OR GALV. WELDED) NEW BRANCHES");
        codeRequirementModel.setCode("INTERNATIONAL FUEL GAS CODE  406.1.3-NEW BRANCHES");
        codeRequirementModel.setMedium("AIR,NITROGEN,CARBON DIOXIDE,OR A INERT GAS");
        codeRequirementModel.setPressure("1--1/2TIMES THE WORKING PRESSURE NOT LESS THAN 3PSIG");
        codeRequirementModel.setDuration("AUTHORITY HAVING JURISDICTION-DETERMINED SOAP-TEST (TAKE TIME DATED PIC OF TEST) NONCORRSIVE LEAK DETECTING FLUID APPLIED");
        modelArrayList.add(codeRequirementModel);



        // The hydronic rows below state a 15 minute hold, where the matching rows of setUMCData
        // state 30 minutes. Each method keeps its own literals.
        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("RESIDENTIAL HYDRONIC\nHEATING WATER (PEX-RADIENT)");
        codeRequirementModel.setCode("1208 TESTS");
        codeRequirementModel.setMedium("WATER");
        codeRequirementModel.setPressure("HYDROSTATIC -1-1/2 XTHE WORKING PRESURE NOT LESS THAN 100 PSI");
        codeRequirementModel.setDuration("15 MINUTES");
        modelArrayList.add(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("COMMERCIAL  HYDRONIC HEATING WATER \n(WELDED STEEL/COPPER)");
        codeRequirementModel.setCode("1208 TESTS");
        codeRequirementModel.setMedium("WATER");
        codeRequirementModel.setPressure("HYDROSTATIC -1-1/2 XTHE WORKING PRESURE NOT LESS THAN 100 PSI");
        codeRequirementModel.setDuration("15 MINUTES");
        modelArrayList.add(codeRequirementModel);



        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("ALL HYDRONIC HEATING WATER \n(WELDED STEEL/L-COPPER/PEX)");
        codeRequirementModel.setCode("1209/1209.2  EMBEDDED PIPING(CONCRETE)");
        codeRequirementModel.setMedium("AIR OR WATER (WATER ONLY  PVC/PEX)");
        codeRequirementModel.setPressure("WORKING PRESURE NOT LESS THAN");
        codeRequirementModel.setDuration("15 MINUTES");
        modelArrayList.add(codeRequirementModel);



        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("RESIDENTIAL HYDRONIC CHILL/COND. WATER (PEX-RADIENT)");
        codeRequirementModel.setCode("1208 TESTS");
        codeRequirementModel.setMedium("WATER ONLY (PVC/PEX)");
        codeRequirementModel.setPressure("HYDROSTATIC -1-1/2 XTHE WORKING PRESURE NOT LESS THAN 100 PSI");
        codeRequirementModel.setDuration("15 MINUTES");
        modelArrayList.add(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("COMMERCIAL  HYDRONIC CHILL/COND. WATER (WELDED STEEL/COPPER)");
        codeRequirementModel.setCode("1208 TESTS");
        codeRequirementModel.setMedium("AIR OR WATER");
        codeRequirementModel.setPressure("HYDROSTATIC -1-1/2 XTHE WORKING PRESURE NOT LESS THAN 100 PSI");
        codeRequirementModel.setDuration("15 MINUTES");
        modelArrayList.add(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("ALL HYDRONIC CHILL/COND. WATER \n(WELDED STEEL/L-COPPER/PEX)");
        codeRequirementModel.setCode("1209/1209.2  EMBEDDED PIPING(CONCRETE)");
        codeRequirementModel.setMedium("AIR OR WATER (WATER ONLY PVC/PEX)");
        codeRequirementModel.setPressure("WORKING PRESURE NOT LESS THAN");
        codeRequirementModel.setDuration("15 MINUTES");
        modelArrayList.add(codeRequirementModel);




        // The pressure text spans 1-1/2 to 4 times working pressure. At 50 PSI working, that reads
        // as 75 to 200 PSI.
        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("BOILERS , WATER HEATERS AND\nPRESSURE VESSELS");
        codeRequirementModel.setCode("1011 TESTS/1011.1/1011.2 TEST DOCUMENT REQUIERD");
        codeRequirementModel.setMedium("ASME OR MANUFACTURER");
        codeRequirementModel.setPressure("NOT LESS THAN 1-1/2XTHE WORKING PRESSURE NOT GREATER THAN NOT GREATER THAN 4X THE WORKING PRESSURE");
        codeRequirementModel.setDuration("ASME OR MANUFACTURER");
        modelArrayList.add(codeRequirementModel);



        // The refrigeration pressure and vacuum pairs follow, with a different declaration
        // reference in the code text.
        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION\n(L-COPPER/BRAZZED)P-TEST");
        codeRequirementModel.setCode("1108 / 1108.1 FIELD TESTS / 1108.4  DECLARATION");
        codeRequirementModel.setMedium("NITROGEN/CARBON DIOXIDE");
        codeRequirementModel.setPressure("MANUFACTURERS OR NOT LESS THAN LOW PRESSURE SIDE");
        codeRequirementModel.setDuration("24 HOURS");
        modelArrayList.add(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION\n(L-COPPER/BRAZED/ALUMINUM) VAC-TEST");
        codeRequirementModel.setCode("MANUFACTURER TRIPLE EVACUATION / 1108.4 DECLARATION");
        codeRequirementModel.setMedium("VACUUM");
        codeRequirementModel.setPressure("1100 MICRON/500 MICRON/200 MICRON(3-PIC'S)");
        codeRequirementModel.setDuration("1.5 HOURS TOTAL /.5 HOURS EACH PULLDOWN");
        modelArrayList.add(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION MULTI ZONE DX\n(L-COPPER/BRAZED/R410A) P-TEST");
        codeRequirementModel.setCode("BY-CONTRACTOR / 1108.4 DECLARATION");
        codeRequirementModel.setMedium("NITROGEN");
        codeRequirementModel.setPressure("600 PSI / 41.3 bar");
        codeRequirementModel.setDuration("24 HOURS");
        modelArrayList.add(codeRequirementModel);

        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION MULTI ZONE DX\n(L-COPPER/BRAZED/ALUMINUM) VAC-TEST");
        codeRequirementModel.setCode("BY-CONTRACTOR / 1108.4 DECLARATION");
        codeRequirementModel.setMedium("VACUUM");
        codeRequirementModel.setPressure("1100 MICRON/500 MICRON/200 MICRON(3-PIC'S)");
        codeRequirementModel.setDuration("1.5 HOURS TOTAL /.5 HOURS EACH PULLDOWN");
        modelArrayList.add(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION  CONVENTIONAL DX\n(L-COPPER/BRAZED/R410A) P-TEST");
        codeRequirementModel.setCode("BY-CONTRACTOR / 1108.4 DECLARATION");
        codeRequirementModel.setMedium("NITROGEN");
        codeRequirementModel.setPressure("300 PSI / 20.6 bar");
        codeRequirementModel.setDuration("24 HOURS");
        modelArrayList.add(codeRequirementModel);

        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION CONVENTIONAL DX\n(L-COPPER/BRAZED/ALUMINUM) VAC-TEST");
        codeRequirementModel.setCode("BY-CONTRACTOR / 1108.4 DECLARATION");
        codeRequirementModel.setMedium("VACUUM");
        codeRequirementModel.setPressure("1100 MICRON/500 MICRON/200 MICRON(3-PIC'S)");
        codeRequirementModel.setDuration("1.5 HOURS TOTAL /.5 HOURS EACH PULLDOWN");
        modelArrayList.add(codeRequirementModel);

        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION DAIKIN REFNET\n(L-COPPER/BRAZED/ALUMINUM) P-TEST");
        codeRequirementModel.setCode("MANUFACTURER / 1108.4 DECLARATION");
        codeRequirementModel.setMedium("NITROGEN");
        codeRequirementModel.setPressure("550 PSI / 37.9 bar");
        codeRequirementModel.setDuration("24 HOURS");
        modelArrayList.add(codeRequirementModel);

        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION DAIKIN REFNET\n(L-COPPER/BRAZED/ALUMINUM) VAC-TEST");
        codeRequirementModel.setCode("MANUFACTURER TRIPLE EVACUATION / 1108.4 DECLARATION");
        codeRequirementModel.setMedium("VACUUM");
        codeRequirementModel.setPressure("1100 MICRON/500 MICRON/200-500 MICRON(3-PIC'S)");
        codeRequirementModel.setDuration("3 HOURS TOTAL /.67 HOURS EACH PULLDOWN/ HOLD FOR 1  HOUR LAST PULLDOWN");
        modelArrayList.add(codeRequirementModel);

        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION MITTSUBISHI\n(L-COPPER/BRAZED) P-TEST");
        codeRequirementModel.setCode("MANUFACTURER / 1108.4  DECLARATION");
        codeRequirementModel.setMedium("NITROGEN");
        codeRequirementModel.setPressure("520 PSI /35.8 bar");
        codeRequirementModel.setDuration("24 HOURS");
        modelArrayList.add(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION MITTSUBISHI\n(L-COPPER/BRAZED) VAC-TEST");
        codeRequirementModel.setCode("MANUFACTURER TRIPLE EVACUATION / 1108.4 DECLARATION");
        codeRequirementModel.setMedium("VACUUM");
        codeRequirementModel.setPressure("1000 MICRON/500 MICRON/200 MICRON(3-PIC'S)");
        codeRequirementModel.setDuration("1.5 HOURS TOTAL /.5 HOURS EACH PULLDOWN");
        modelArrayList.add(codeRequirementModel);



        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION CARRIER-TOSHIBA\n(L-COPPER/BRAZED) P-TEST");
        codeRequirementModel.setCode("MANUFACTURER / 1108.4 DECLARATION");
        codeRequirementModel.setMedium("NITROGEN");
        codeRequirementModel.setPressure("540 PSI / 37.2 bar");
        codeRequirementModel.setDuration("24 HOURS");
        modelArrayList.add(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION CARRIER-TOSHIBA\n(L-COPPER/BRAZED) VAC-TEST");
        codeRequirementModel.setCode("MANUFACTURER TRIPLE EVACUATION / 1108.4 DECLARATION");
        codeRequirementModel.setMedium("VACUUM");
        codeRequirementModel.setPressure("1100 MICRON/500 MICRON/200 MICRON(3-PIC'S)");
        codeRequirementModel.setDuration("1.5 HOURS TOTAL /.5 HOURS EACH PULLDOWN");
        modelArrayList.add(codeRequirementModel);



        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION TRANE\n(L-COPPER/BRAZED) P-TEST");
        codeRequirementModel.setCode("MANUFACTURER / 1108.4 DECLARATION");
        codeRequirementModel.setMedium("NITROGEN");
        codeRequirementModel.setPressure("NOT LESS THAN 145 PSI/9.99 bar NO MORE THAN  594 PSI/40.9 bar");
        codeRequirementModel.setDuration("24 HOURS");
        modelArrayList.add(codeRequirementModel);


        // Last of the 25 rows appended by this method.
        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("REFRIGERATION  TRANE\n(L-COPPER/BRAZED) VAC-TEST");
        codeRequirementModel.setCode("MANUFACTURER TRIPLE EVACUATION / 1108.4 DECLARATION");
        codeRequirementModel.setMedium("VACUUM");
        codeRequirementModel.setPressure("750 MICRON/500 MICRON/200 MICRON(3-PIC'S)");
        codeRequirementModel.setDuration("2.83  HOURS TOTAL /.08 IST & 2ND PULLDOWNS/ .25  3RD PULLDOWN/HOLD FOR 2.5 HOURS LAST PULLDOWN");
        modelArrayList.add(codeRequirementModel);



    }

    /**
     * Builds 18 rows on a new list that replaces modelArrayList, the same way setUPCData does.
     * Category 7 is its only caller, and it is rebuilt on every visit.
     */
    private void setIPCData(){
        modelArrayList=new ArrayList<>();
        // The first model is created before the blank line and filled after it. Like every row, it
        // gets its own object before being added.
        codeRequirementModel=new CodeRequirementModel();

        codeRequirementModel.setSystem("COMMERCIAL FUEL GAS\n(BLK OR GALV. WELDED)");
        codeRequirementModel.setCode("INTERNATIONAL FUEL GAS CODE/406.4.1/ 406.4.2/406.1.6/406.2");
        codeRequirementModel.setMedium("AIR,NITROGEN,CARBON DIOXIDE,OR A INERT GAS");
        codeRequirementModel.setPressure("1--1/2TIMES THE WORKING PRESSURE NOT LESS THAN 3PSIG");
        codeRequirementModel.setDuration(".5 HOUR EACH 500 CUBIC FEET OF PIPE VOLUME/ LESS THAN 10 CUBIC FEET OR SINGLE FAMILY DWELLING 10 MINUTES NOT TO EXCEED 24 HOURS");
        modelArrayList.add(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("COMMERCIAL FUEL GAS\n(BLK OR GALV. WELDED) REPAIRS AND ADDITIONS");
        codeRequirementModel.setCode("INTERNATIONAL FUEL GAS CODE 406.1.2-REPAIRS AND ADDITIONS");
        codeRequirementModel.setMedium("NONCORRSIVE LEAK DETECTING FLUID APPLIED EXISTING GAS");
        codeRequirementModel.setPressure("EXISTING LINE PRESSURE");
        codeRequirementModel.setDuration("AUTHORITY HAVING JURISDICTION-DETERMINED SOAP-TEST (TAKE TIME DATED PIC OF TEST)");
        modelArrayList.add(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("COMMERCIAL FUEL GAS\n(BLK OR GALV. WELDED) NEW BRANCHES");
        codeRequirementModel.setCode("INTERNATIONAL FUEL GAS CODE  406.1.3-NEW BRANCHES");
        codeRequirementModel.setMedium("AIR,NITROGEN,CARBON DIOXIDE,OR A INERT GAS");
        codeRequirementModel.setPressure("1--1/2TIMES THE WORKING PRESSURE NOT LESS THAN 3PSIG");
        codeRequirementModel.setDuration("AUTHORITY HAVING JURISDICTION-DETERMINED SOAP-TEST (TAKE TIME DATED PIC OF TEST) NONCORRSIVE LEAK DETECTING FLUID APPLIED");
        modelArrayList.add(codeRequirementModel);


        // The domestic and nonpotable water rows below share a 50 PSI, 15 minute test, and differ
        // in system and code text.
        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("RESIDENTIAL DOMESTIC WATER\n(M-COPPER/PEX)");
        codeRequirementModel.setCode("312 TESTING  /312.5 WATER SUPPLY SYSTEM TEST/107");
        codeRequirementModel.setMedium("AIR OR WATER (WATER ONLY PVC/PEX/PLASTICS)");
        codeRequirementModel.setPressure("WORKING PRESSURE OR NO LESS THAN 50 PSI");
        codeRequirementModel.setDuration("NOT LESS THAN 15 MINUTES");
        modelArrayList.add(codeRequirementModel);

        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("COMMERCIAL DOMESTIC WATER\n(L-COPPER ONLY)");
        codeRequirementModel.setCode("312 TESTING  /312.5 WATER SUPPLY SYSTEM TEST/107");
        codeRequirementModel.setMedium("AIR OR WATER");
        codeRequirementModel.setPressure("WORKING PRESSURE OR NO LESS THAN 50 PSI");
        codeRequirementModel.setDuration("NOT LESS THAN 15 MINUTES");
        modelArrayList.add(codeRequirementModel);



        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("RESIDENTIAL NONPOTABLE WATER\n(M-COPPER/PEX)");
        codeRequirementModel.setCode("1301.4 /1304.4.1 TESTS AND INSPECTIONS 312 TESTING  /312.5 WATER SUPPLY SYSTEM TEST/107");
        codeRequirementModel.setMedium("AIR OR WATER (WATER ONLY PVC/PEX/PLASTICS)");
        codeRequirementModel.setPressure("WORKING PRESSURE OR NO LESS THAN 50 PSI");
        codeRequirementModel.setDuration("NOT LESS THAN 15 MINUTES");
        modelArrayList.add(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("COMMERCIAL NONPOTABLE WATER\n(L-COPPER ONLY)");
        codeRequirementModel.setCode("1301.4 /1304.4.1 TESTS AND INSPECTIONS 312 TESTING  /312.5 WATER SUPPLY SYSTEM TEST/107");
        codeRequirementModel.setMedium("AIR OR WATER");
        codeRequirementModel.setPressure("WORKING PRESSURE OR NO LESS THAN 50 PSI");
        codeRequirementModel.setDuration("NOT LESS THAN 15 MINUTES");
        modelArrayList.add(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("RESIDENTIAL SANITARY\nWASTE (ABS/PVC)");
        codeRequirementModel.setCode("312 TESTING / 312.1 REQUIERED TESTS/312.2 DRAINAGE AND VENT WATER TEST");
        codeRequirementModel.setMedium("WATER ONLY");
        codeRequirementModel.setPressure("10' HEAD (TAKE PIC. OF WATER LEVEL)");
        codeRequirementModel.setDuration("15 MINUTES");
        modelArrayList.add(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("COMMERCIAL SANITARY\nWASTE (CAST IRON/ABS/PVC)");
        codeRequirementModel.setCode("312 TESTING / 312.1 REQUIRED TESTS/312.2 DRAINAGE AND VENT WATER TEST/312.3 DRAINAGE AND VENT AIR TEST");
        codeRequirementModel.setMedium("WATER OR AIR (WATER ONLY FOR ABS/PVC/PLASTICS)");
        codeRequirementModel.setPressure("5 PSI OR 10' HEAD");
        codeRequirementModel.setDuration("15 MINUTES");
        modelArrayList.add(codeRequirementModel);


        // The sewer rows repeat the drainage test references and append the gravity or forced
        // sewer reference to the code text.
        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("RESIDENTIAL SANITARY SEWER\n(ABS/PVC) GRAVITY SEWER TEST");
        codeRequirementModel.setCode("312 TESTING / 312.1 REQUIERED TESTS/312.2  DRAINAGE AND VENT WATER TEST 312.6 GRAVITY SEWER TEST");
        codeRequirementModel.setMedium("WATER ONLY");
        codeRequirementModel.setPressure("10' HEAD (TAKE PIC. OF WATER LEVEL)");
        codeRequirementModel.setDuration("15 MINUTES");
        modelArrayList.add(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("COMMERCIAL SANITARY SEWER\n(CAST IRON/ABS/PVC) GRAVITY SEWER TEST");
        codeRequirementModel.setCode("312 TESTING / 312.1 REQUIERED TESTS/312.2 DRAINAGE AND VENT WATER TEST/312.3 DRAINAGE AND VENT AIR TEST 312.6 GRAVITY SEWER TEST");
        codeRequirementModel.setMedium("WATER OR AIR (WATER ONLY FOR ABS/PVC/PLASTICS)");
        codeRequirementModel.setPressure("5 PSI OR 10' HEAD");
        codeRequirementModel.setDuration("15 MINUTES");
        modelArrayList.add(codeRequirementModel);


        // The forced sewer row uses air at 5 PSI, with water only for plastic pipe, as its medium
        // text says.
        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("COMMERCIAL SANITARY SEWER (CAST IRON/ABS/PVC) FORCED SEWER TEST");
        codeRequirementModel.setCode("312 TESTING / 312.1 REQUIERED TESTS/312.2 DRAINAGE AND VENT WATER TEST/312.3 DRAINAGE AND VENT AIR TEST 312.7 FORCED SEWER TEST");
        codeRequirementModel.setMedium("AIR (WATER ONLY FOR ABS/PVC/PLASTICS)");
        codeRequirementModel.setPressure("5 PSI");
        codeRequirementModel.setDuration("15 MINUTES");
        modelArrayList.add(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("ALL PLUMBING FINAL TEST \n(CAST IRON/ABS/PVC/SPECIALTY)");
        codeRequirementModel.setCode("312  TESTS AND INSPECTIONS (FINAL TEST)");
        codeRequirementModel.setMedium("WATER ONLY  (RUN THROUGH TRAPS AND FIXTURES)");
        codeRequirementModel.setPressure("RUNNING TEST (TAKE PIC. OF TEST)");
        codeRequirementModel.setDuration("AUTHORITY HAVING JURISDICTION-DETERMINED");
        modelArrayList.add(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("COMMERCIAL STORM DRAIN\n(CAST IRON/ABS /PVC)");
        codeRequirementModel.setCode("EXCEPTIONS(REPAIRS)");
        codeRequirementModel.setMedium("WATER");
        codeRequirementModel.setPressure("RUNNING TEST (TAKE PIC. OF TEST)");
        codeRequirementModel.setDuration("AUTHORITY HAVING JURISDICTION-DETERMINED");
        modelArrayList.add(codeRequirementModel);


        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("COMMERCIAL STORM DRAIN\n(CAST IRON/ABS /PVC)");
        codeRequirementModel.setCode("312 TESTING / 312.1 REQUIERED TESTS/312.2 DRAINAGE AND VENT WATER TEST/312.3 DRAINAGE AND VENT AIR TEST");
        codeRequirementModel.setMedium("WATER OR AIR (WATER ONLY FOR ABS/PVC/PLASTICS)");
        codeRequirementModel.setPressure("5 PSI OR 10' HEAD");
        codeRequirementModel.setDuration("15 MINUTES");
        modelArrayList.add(codeRequirementModel);


        // The escaped quote places an inch mark in this row's pressure text.
        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("COMMERCIAL/RESIDENTIAL SHOWER LINER\n(CAST IRON/ABS /PVC ) SHOWER PAN/ LINER TEST");
        codeRequirementModel.setCode("312 TESTING / 312.1 REQUIERED TESTS/312.9 SHOWER LINER TEST");
        codeRequirementModel.setMedium("WATER");
        codeRequirementModel.setPressure("0'-2\" HAED AT  SHOWER THRESHHOLD (TAKE PIC. OF TEST)");
        codeRequirementModel.setDuration("NOT LESS THAN 15 MINUTES");
        modelArrayList.add(codeRequirementModel);




        // In the storage tank row, duration is a sentence of observations rather than a span of
        // time.
        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("COMMERCIAL/RESIDENTIAL NONPOTABLE  STORAGE TANKS");
        codeRequirementModel.setCode("1301.9 STORAGE TANK TESTS");
        codeRequirementModel.setMedium("WATER");
        codeRequirementModel.setPressure("FILLED WITH WATER TO THE OVERFLOW LINE");
        codeRequirementModel.setDuration("24 HOURS TANK SHALL BE OBSERVED DRAINING MAKEUP WATER WILL BE OBSERVED IN PROPER OPERATION");
        modelArrayList.add(codeRequirementModel);





        // Last row; the category 7 list ends at 18 entries.
        codeRequirementModel=new CodeRequirementModel();
        codeRequirementModel.setSystem("SUBSERFACE LANDSCAPE , DRAIN,WASTE ,VENT (CAST IRON/ABS/PVC)");
        codeRequirementModel.setCode("1401.3 TESTS 312 TESTING / 312.1 REQUIERED TESTS/312.2 DRAINAGE AND VENT WATER TEST/312.3 DRAINAGE AND VENT AIR TEST");
        codeRequirementModel.setMedium("WATER OR AIR (WATER ONLY FOR ABS/PVC/PLASTICS)");
        codeRequirementModel.setPressure("5 PSI OR 10' HEAD");
        codeRequirementModel.setDuration("15 MINUTES");
        modelArrayList.add(codeRequirementModel);
    }

    /**
     * Builds a Handler that reacts to three message codes: 10 shows the progress dialog, 11 hides
     * it, and 1 refreshes the list. Other codes are ignored.
     */
    private void setHandler() {
        // The no-argument constructor binds it to the looper of the thread running onCreateView,
        // the main thread, so the code below may touch views.
        mHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                // super first runs any posted Runnable or handleMessage. The checks below then act
                // on msg.what.
                super.dispatchMessage(msg);

                if (msg.what == 10) {
                    AppDelegate.showProgressDialog(getActivity());
                } else if (msg.what == 11) {
                    AppDelegate.hideProgressDialog(getActivity());

                } else if (msg.what == 1) {
                    AppDelegate.LogT("mhandler 1 called ");
                    // Message 1 relies on initView having set adapter and list_code; before that,
                    // both fields are still null.
                    adapter.notifyDataSetChanged();
                    // Requests a redraw of the list after the adapter has notified its observers.
                    list_code.invalidate();

                }
            }

        };
    }

    /**
     * Dispatches by view id for the three views registered with this listener. Any other id falls
     * through the switch and does nothing.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.img_left:
                // Hands off to the activity's back handling rather than popping here, so whatever
                // MainActivity does on back applies.
                getActivity().onBackPressed();
                break;
            case R.id.img_pdf:
            case R.id.rl_text:
                // Only categories 4 to 7 map to an asset name. For 1 to 3, or 0, a tap on rl_text
                // does nothing.
                if (cat_pos==4)
                {
                    // The name must match an entry in the app's assets exactly, including case.
                    // Otherwise assetManager.open throws and the copy step only logs it.
                    CopyReadAssets("UPC.pdf");
                }
                else if (cat_pos==5)
                {
                    CopyReadAssets("UMC.pdf");
                }
                else if (cat_pos==6)
                {
                    CopyReadAssets("IMC.pdf");
                }
                else if (cat_pos==7)
                {
                    CopyReadAssets("IPC.pdf");
                }
                break;
        }

    }

    /**
     * Copies the named asset into the app's private files directory on every call, replacing any
     * earlier copy. It then asks another app to display the file through a FileProvider content
     * URI with read access granted.
     */
    private void CopyReadAssets(String fileName)
    {

        AssetManager assetManager = getActivity().getAssets();


        // The path sits under getFilesDir. openFileOutput below writes into that same directory
        // using only the name, so the File used for the URI and the copied file are the same.
        File outfile = new File(getActivity().getFilesDir(),fileName);

        InputStream in = null;
        OutputStream out = null;
        try
        {
            in = assetManager.open(fileName);
            // MODE_PRIVATE replaces an existing file rather than appending, so each copy starts
            // from zero bytes.
            out = getActivity().openFileOutput(outfile.getName(), Context.MODE_PRIVATE);

            // copyFile leaves both streams open. They are closed here once the copy returns, with
            // the output flushed before it is closed.
            copyFile(in, out);
            in.close();
            out.flush();
            out.close();
        }
        catch (Exception e)
        {
            // A failed copy is only logged. The viewer is still launched below with whatever file
            // is on disk at that path.
            Log.e("tag", e.getMessage());
        }

        try
        {
            // The authority string must match the provider declared in the manifest, and the files
            // directory must be covered by its paths. Otherwise getUriForFile throws and the catch
            // logs it.
            Intent viewFile = new Intent(Intent.ACTION_VIEW, FileProvider.getUriForFile(getActivity(), "com.minonor",outfile));
            // The read grant lets the viewing app open the private file through the URI.
            // NO_HISTORY keeps the viewer's activity off the back stack once the user leaves it.
            viewFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NO_HISTORY);
            // If no installed app handles ACTION_VIEW for this URI, startActivity throws
            // ActivityNotFoundException, which the catch logs.
            startActivity(viewFile);}
        catch (Exception e)
        {

            AppDelegate.LogE(e);

        }
    }

    /**
     * Moves every byte from in to out in chunks of at most 1024 bytes until read returns -1. An
     * IOException passes to the caller, and neither stream is closed here.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException
    {
        byte[] buffer = new byte[1024];
        int read;
        // Only the bytes actually read are written. A 2,348-byte asset goes out as 1024, 1024 and
        // 300 bytes before the -1 ends the loop.
        while((read = in.read(buffer)) != -1){
            out.write(buffer, 0, read);
        }
    }
}
