/*
 * Response of the mine-info call, holding four public int counts for members, fences, vehicles and
 * orders.
 */
package net.cyvolin.api.home.response;

import net.cyvolin.api.NtspHeaderResponseBody;

public class MineInfoResponse extends NtspHeaderResponseBody {

    public int membercount;

    public int enclosecount;

    public int vehiclecount;

    public int ordercount;
}
