package kd.fi.psa.common.base.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class NotifyEventIssue9Test {

    @Test
    void eventsWithoutSourceConstruct() {
        NotifyEvent<Long> withParam = new NotifyEvent<>("sync", 9L);
        assertEquals("sync", withParam.getActionName());
        assertEquals(Long.valueOf(9L), withParam.getEventParam());
        assertNotNull(withParam.getSource());
        NotifyEvent<String> bare = new NotifyEvent<>("delete");
        assertEquals("delete", bare.getActionName());
        assertNull(bare.getEventParam());
        Object source = new Object();
        assertEquals(source, new NotifyEvent<>("x", 1, source).getSource());
    }
}
