/*
 * Handles a tap on a blacklist row's delete label. It asks the message service to unblock the
 * contact and, only on success, drops the row and clears the local block record; on failure it
 * shows a short toast.
 */
package com.vellavel.datecar.adapter;

import android.view.View;
import android.widget.Toast;

import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.util.UserInfoDao;

class BlacklistRemoveListener implements View.OnClickListener {
    final BlacklistAdapter adapter;
    private final ReleaseCar car;
    private final int position;

    BlacklistRemoveListener(BlacklistAdapter adapter,ReleaseCar car, int position ) {
          this.adapter = adapter;
          this.car=car;
          this.position=position;

    }

    @Override
    public void onClick(View v) {
         String jid=car.getPhone()+"@chat.example";
         boolean isSave= adapter.messageService.removeFromBlacklist(jid, car.getNickName());
         if(isSave){
            // Removes by the position captured when the row was last bound, then refreshes so
            // every row rebinds with its new position.
            adapter.cars.remove(position);
            adapter.notifyDataSetChanged();
            UserInfoDao.unblock(adapter.context, jid);
         }else{
           Toast.makeText(adapter.context, "移除黑名单失败，请稍后再试", Toast.LENGTH_SHORT).show();
         }
    }
}
