/*
 * Round-trips a SpendContentBean through SpendContent_Converter's database value and back,
 * checking the nested withdraw fields and that the absent red packet stays null.
 */
package com.midato.flipclock.bean.clockIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SpendContentConverterTest {
    private final SpendContent_Converter converter = new SpendContent_Converter();

    @Test
    public void nestedBeansSurviveTheDatabaseColumn() {
        SpendContentBean bean = new SpendContentBean(new WithdrawContentBean("done", 10L, 20L, "wx"), null);
        // Writing and then reading follows the same path greenDAO takes for this column.
        SpendContentBean back = converter.convertToEntityProperty(converter.convertToDatabaseValue(bean));
        assertEquals("done", back.getWithdraw().getStatus());
        assertEquals(20L, back.getWithdraw().getFinish_timestamp());
        assertEquals("wx", back.getWithdraw().getMode());
        assertNull(back.getRed_packet());
    }
}
