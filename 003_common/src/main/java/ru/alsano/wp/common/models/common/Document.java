package ru.alsano.wp.common.models.common;

import ru.alsano.wp.common.consts.ResoTypeConsts;
import ru.alsano.wp.common.models.base.DataItem;

/**
 * Модель документа партнера (паспорт, свидетельство и тд)
 */
public class Document extends DataItem {

    private ResoTypeConsts.TDocumentType type;

    /**
     * The document is main, as every DataItem is by default.
     */
    public Document(ResoTypeConsts.TDocumentType type) {
        this.type = type;
    }

    public Document(ResoTypeConsts.TDocumentType type, boolean main) {
        this.type = type;
        setMain(main);
    }
}
