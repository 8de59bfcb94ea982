/*
 * Copies one ItemData into a flat record whose equality depends only on recordId. Any list that
 * removes by equals therefore drops a record with the same id, even when its other fields differ.
 */
package com.solbelor.citylegends.sync;

import com.solbelor.citylegends.model.ItemData;

public final class CityRecord {
  public long recordId;
  public String name;
  public String description;
  public long timestamp;
  public int type;
  public int count;

  /**
   * Values are copied at construction, so later changes to the ItemData's fields are not seen
   * here.
   */
  public CityRecord(ItemData data) {
    recordId = data.id;
    name = data.title;
    description = data.content;
    timestamp = data.time;

    type = data.type;
    count = data.count;
  }

  @Override
  public final boolean equals(Object obj) {
    boolean retVal = false;

    if (this == obj) {
      retVal = true;
    } else if (!(obj instanceof CityRecord)) {
      retVal = false;
    } else {
      CityRecord tmpRecord = (CityRecord) obj;
      retVal = (recordId == tmpRecord.recordId);
    }

    return retVal;
  }
}
