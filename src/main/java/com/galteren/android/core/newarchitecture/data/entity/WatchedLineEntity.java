/*
 * Presents a stored watched-line progress row through the WatchedLine contract by forwarding each
 * getter to the wrapped EcWatchedLine.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.progress.EcWatchedLine;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.WatchedLine;

public class WatchedLineEntity extends Model implements WatchedLine {
   EcWatchedLine ecWatchedLine;

   public WatchedLineEntity(EcWatchedLine ecWatchedLine){
      this.ecWatchedLine = ecWatchedLine;
   }

   /**
    * Passes only the id to Model and sets no row. The getters below all read through
    * ecWatchedLine, so they need an instance built with the row constructor.
    */
   public WatchedLineEntity(int id){
      super(id);
   }

   @Override
   public Long getWatchedLineId() {
      return ecWatchedLine.getWatchedLineId();
   }

   @Override
   public long getLineId() {
      return ecWatchedLine.getLineId();
   }

   @Override
   public Integer getProgressStatus() {
      return ecWatchedLine.getProgressStatus();
   }

   @Override
   public long getActivityProgressId() {
      return ecWatchedLine.getActivityProgressId();
   }
}
