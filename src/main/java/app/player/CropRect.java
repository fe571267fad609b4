package app.player;

/**
 * Прямоугольная область обрезки.
 */
public final class CropRect {

    /** Отступ от левого края до начала области обрезки */
    public final int left;
    /** Отступ от верхнего края до начала области обрезки */
    public final int top;
    /** Ширина области обрезки */
    public final int width;
    /** Высота области обрезки */
    public final int height;

    /**
     * Конструктор CropRect.
     * 
     * @param left Отступ от левого края до начала области обрезки
     * @param top Отступ от верхнего края до начала области обрезки
     * @param width Ширина области обрезки
     * @param height Высота области обрезки
     */
    public CropRect(int left, int top, int width, int height) {
        // There are no checks. Negative or zero sizes and offsets are stored as given.
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    /**
     * Сравнивает два CropRect объекта на равенство.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(other instanceof CropRect)) {
            return false;
        }
        CropRect otherCrop = (CropRect) other;
        // Two rects are equal only when all four fields match. This agrees with hashCode, which
        // also uses all four.
        if (this.left != otherCrop.left) {
            return false;
        }
        if (this.top != otherCrop.top) {
            return false;
        }
        if (this.width != otherCrop.width) {
            return false;
        }
        return this.height == otherCrop.height;
    }

    /**
     * Вычисляет хэш-код для объекта.
     */
    @Override
    public final int hashCode() {
        // This is a base-31 fold in field order. For (1, 2, 3, 4): ((1*31+2)*31+3)*31+4 = 31810.
        // Large values wrap around silently.
        int result = Integer.hashCode(this.left) * 31;
        result = (Integer.hashCode(this.top) + result) * 31;
        result = (Integer.hashCode(this.width) + result) * 31;
        return Integer.hashCode(this.height) + result;
    }

    /**
     * Возвращает строковое представление объекта.
     */
    @Override
    public final String toString() {
        return "CropRect(left=" + this.left + ", top=" + this.top + ", width=" + this.width + ", height=" + this.height + ")";
    }
}
