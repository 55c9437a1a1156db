/*
 * Checks that SourceType.fromCode maps each carpool constant's code back to that constant, and
 * that unknown codes such as -1 and 99 fall back to VEHICLE_SETTING.
 */
package source;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SourceTypeTest {

    @Test
    public void carpoolCodesLeadBackToCarpoolAndAnyOtherToTheSettings() {
        assertEquals(SourceType.CARPOOL_ADD_CAR, SourceType.fromCode(SourceType.CARPOOL_ADD_CAR.code));
        assertEquals(SourceType.CARPOOL_DRIVER_AUTH, SourceType.fromCode(SourceType.CARPOOL_DRIVER_AUTH.code));
        assertEquals(SourceType.VEHICLE_SETTING, SourceType.fromCode(-1));
        assertEquals(SourceType.VEHICLE_SETTING, SourceType.fromCode(99));
    }
}
