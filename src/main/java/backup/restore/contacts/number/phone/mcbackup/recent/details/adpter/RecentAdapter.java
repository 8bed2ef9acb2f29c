/*
 * Shows call-log entries (RecentModel) in recent_row_item rows, with the call-type icons chosen
 * from the entry's call-type string and the name, duration, date and type shown as text. Tapping
 * anywhere on a row dials that entry's number when CALL_PHONE is granted. Incoming calls show two
 * icons, and every other type shows at most one.
 */
package backup.restore.contacts.number.phone.mcbackup.recent.details.adpter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import backup.restore.contacts.number.phone.mcbackup.recent.details.R;
import backup.restore.contacts.number.phone.mcbackup.recent.details.model.RecentModel;

import java.util.ArrayList;

public class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.MyRecentView> {


    /**
     * The constructor replaces this initializer with the caller's list object. No method here
     * changes it afterwards.
     */
    private ArrayList<RecentModel> list = new ArrayList<>();
    private Context context;

    public RecentAdapter(Context context, ArrayList<RecentModel> list){
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyRecentView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_row_item,parent,false);
        return new MyRecentView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyRecentView holder, int position) {

        // Binding only happens for positions below list.size(), so this check passes whenever
        // RecyclerView calls in.
        if(list.size() > 0){

            // Both icons are cleared first because holders are recycled. A null type or an
            // unmatched type then leaves ivType empty and ivType1 hidden.
            holder.ivType.setImageDrawable(null);
            holder.ivType1.setVisibility(View.GONE);
            if(list.get(position).getCallType() != null){
                // The comparisons are exact and case-sensitive against "Outgoing", "Incoming" and
                // "Missed"; any other value shows only the type text.
                if(list.get(position).getCallType().equals("Outgoing")){
                    holder.ivType.setImageResource(R.drawable.ic_outgoing);
                }
                else if(list.get(position).getCallType().equals("Incoming")){
                    // For incoming calls ivType keeps the outgoing drawable, and ivType1 is made
                    // visible with the incoming drawable.
                    holder.ivType.setImageResource(R.drawable.ic_outgoing);
                    holder.ivType1.setImageResource(R.drawable.ic_incoming);
                    holder.ivType1.setVisibility(View.VISIBLE);
                }
                else if(list.get(position).getCallType().equals("Missed")){
                    holder.ivType.setImageResource(R.drawable.ic_misedcall);
                }
            }
            // getName must not be null, or equals throws. An empty name shows the number instead;
            // for example, a name of "" and a number of "12345" displays "12345".
            if(!list.get(position).getName().equals(""))
                holder.tvNumber.setText(list.get(position).getName());
            else
                holder.tvNumber.setText(list.get(position).getNumber());

            holder.tvTime.setText(list.get(position).getCallDuration());
            holder.tvDate.setText(list.get(position).getCallDate());
            holder.tvType.setText(list.get(position).getCallType());
        }

        // The whole row is the tap target. The captured position only matches the right entry
        // while the list is unchanged since the last bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:"+list.get(position).getNumber()));
                // Without the CALL_PHONE grant the tap does nothing, because no permission request
                // is made here.
                if (ContextCompat.checkSelfPermission(context,Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    context.startActivity(callIntent);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyRecentView extends RecyclerView.ViewHolder{
        ImageView ivType,ivType1;
        TextView tvNumber,tvTime,tvType,tvDate;

        public MyRecentView(@NonNull View itemView) {
            super(itemView);

            ivType = itemView.findViewById(R.id.ivType);
            ivType1 = itemView.findViewById(R.id.ivType1);
            tvNumber = itemView.findViewById(R.id.tvNumber);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvType = itemView.findViewById(R.id.tvType);
            tvDate = itemView.findViewById(R.id.tvDate);
        }
    }
}
